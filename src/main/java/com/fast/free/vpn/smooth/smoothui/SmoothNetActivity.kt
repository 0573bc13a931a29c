/*
 * Waiting screen for the network check. initViews loads a high-value interstitial on slot 76 and
 * wires the back button. initListeners posts NetStartRunnable to the main-thread handler.
 * elapsedMs and dnsServer, filled outside this file, decide when navigateToTest opens
 * SmoothNetTestActivity with the result and finishes this screen. Back clears the handler and
 * reloads the banner, and onDestroy resets both fields and stops the animation.
 */
package com.fast.free.vpn.smooth.smoothui

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import app.ads.NativeAdManager
import app.listener.ActivityClickListener
import app.listener.pingDelay
import com.airbnb.lottie.LottieAnimationView
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import databinding.NetBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nettest.NetStartRunnable
import screen.ScreenBinding
import views.ViewFinder

class SmoothNetActivity : SmoothBaseActivity<NetBinding>() {

    companion object {

        const val DEFAULT_FLAG = 0

        /** Times one ping on an IO thread once the DNS server is read; pingDelay then goes on. */
        @JvmStatic
        fun startPing(smoothNet: SmoothNetActivity) {
            smoothNet.lifecycleScope.launch(Dispatchers.IO) { smoothNet.pingDelay() }
        }

        @JvmStatic
        fun navigateToTest(smoothNet: SmoothNetActivity) {
            // Moves on only when a time has been measured and a DNS server is known; otherwise the
            // call does nothing. A time under 2000 ms counts as a pass: 1500 sends netTest true,
            // while 2000 or 2500 sends false.
            if (0L != smoothNet.elapsedMs && !smoothNet.dnsServer.isNullOrEmpty()) {
                val smoothNetIntent = Intent(smoothNet, SmoothNetTestActivity::class.java)
                smoothNetIntent.putExtra(
                    "netTest",
                    if (smoothNet.elapsedMs < 2000) true else false
                )
                smoothNetIntent.putExtra("netDns", smoothNet.dnsServer)
                smoothNet.startActivity(smoothNetIntent)
                smoothNet.finish()
            }
        }

    }

    /**
     * Zero means no time has been measured yet, which navigateToTest treats as not ready.
     */
    var elapsedMs = 0L
    var dnsServer: String? = ""
    /**
     * Bound to the main looper, so NetStartRunnable and the posted navigation both run on the UI
     * thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /** Posted on handler, so backing out (which clears it) stops the move to the results. */
    fun navigateToTest() {
        handler.post { navigateToTest(this) }
    }

    override fun inflateBinding(): ScreenBinding {
        val inflateView = layoutInflater.inflate(R.layout.activity_net, null, false)
        var missingId = R.id.net_back
        val netBack = ViewFinder.findChildView(inflateView, R.id.net_back) as ImageView?
        if (netBack != null) {
            missingId = R.id.net_lottie
            val netLottie = ViewFinder.findChildView(inflateView, R.id.net_lottie) as LottieAnimationView?
            if (netLottie != null) {
                return NetBinding(inflateView as ConstraintLayout, netBack, netLottie)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ${inflateView.resources.getResourceName(
                missingId
            )}"
        )
    }

    override fun initListeners() {
        handler.post(NetStartRunnable(this))
    }

    override fun initViews() {
        // Slot 76 is the same slot SmoothNetTestActivity later passes to showCachedAd.
        InterstitialAdManager.loadHighValueAd(this, 76)
        window.statusBarColor = this.resources.getColor(R.color.white)
        val binding = getBinding() as NetBinding
        binding.backButton.setOnClickListener(ActivityClickListener(this))
    }

    override fun onBackPressed() {
        // The queue is cleared before the default back handling, dropping any pending
        // NetStartRunnable or navigation, so the results screen cannot open afterwards.
        handler.removeCallbacksAndMessages(null)
        NativeAdManager.bannerFlag = true
        NativeAdManager.loadBanner(6, "smooth", null)
        super.onBackPressed()
    }

    /**
     * Both fields go back to their not-ready values, and the Lottie animation is cancelled before
     * the base class tears down.
     */
    override fun onDestroy() {
        elapsedMs = 0L
        dnsServer = ""
        val binding = getBinding() as NetBinding
        binding.lottieView.cancelAnimation()
        super.onDestroy()
    }

}
