/*
 * Launch screen that decides what happens first. initViews posts a "SmoothPopErrorNet" event when
 * there is no network. With a network, initListeners requests the app config and then branches on
 * the saved policy agreement: it fetches ads through smoothGetAd with a FirstActivityTask, or it
 * opens SmoothPolicyActivity. It also observes the "SmoothPolicy" event through PolicyObserver.
 * checkAndStart schedules a FirstActivityRunnable with a delay that depends on whether an
 * interstitial is cached. navigateHome starts home, shows or loads an interstitial for the current
 * region, and finishes this screen.
 */
package com.fast.free.vpn.smooth.smoothui

import android.content.Intent
import android.widget.LinearLayout
import app.ads.InterstitialAdManager
import app.ads.NativeAdManager
import app.action.PolicyObserver
import app.listener.FirstActivityAdListener
import app.listener.FirstActivityRunnable
import app.listener.FirstActivityTask
import app.prefs.CommonPrefs
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.fast.free.vpn.smooth.smoothhttp.SmoothNetUtil
import com.fast.free.vpn.smooth.smoothhttp.SmoothRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import databinding.FirstBinding
import o3.AdFrequencyGate
import region.RegionFlags
import screen.ScreenBinding

class SmoothFirstActivity : SmoothBaseActivity<FirstBinding>() {

    companion object {

        const val DEFAULT_DELAY = 0

        /**
         * When takeCachedAd finds no "smooth" ad, a high-value ad is requested with a
         * FirstActivityAdListener, and a FirstActivityRunnable with argument 1 is posted after
         * 10000 ms. When an ad is cached, a runnable with argument 0 is posted after 2000 ms
         * instead. In both cases the banner flag is set and a banner load on slot 6 starts. The ad
         * slot is 0 in a refused region and 1 otherwise.
         */
        @JvmStatic
        fun checkAndStart(smoothFirst: SmoothFirstActivity, s: Int) {
            val smoothFirstNetAdObj = InterstitialAdManager.takeCachedAd("smooth")
            if (null == smoothFirstNetAdObj) {
                InterstitialAdManager.loadHighValueAd(
                    SmoothApplication.instance,
                    if (RegionFlags.isRefusedRegion) 0 else 1,
                    FirstActivityAdListener(
                        smoothFirst
                    )
                )
                val binding = smoothFirst.getBinding() as FirstBinding
                binding.rootLayout.postDelayed(FirstActivityRunnable(smoothFirst, 1), 10000)
            } else {
                val binding = smoothFirst.getBinding() as FirstBinding
                binding.rootLayout.postDelayed(
                    FirstActivityRunnable(smoothFirst, 0),
                    2000
                )
            }
            NativeAdManager.bannerFlag = true
            NativeAdManager.loadBanner(6, "smooth", null)
        }

    }

    @JvmField
    var navigatedHome = false

    override fun inflateBinding(): ScreenBinding {
        val inflateView = layoutInflater.inflate(R.layout.smooth_first, null, false)
        return FirstBinding(inflateView as LinearLayout)
    }

    override fun initListeners() {
        // This early return also skips the LiveEventBus registration at the end, so offline no
        // "SmoothPolicy" result is observed by this screen.
        if (SmoothNetUtil.smoothCheckNetWork("smooth").not()) return
        // The config request is sent only for its side effects; its callback ignores the result.
        SmoothRepository.getInstance(SmoothApplication.instance).smoothLoadAppConfig {
            // The result is not used here
        }
        // Agreement defaults to false, so on a first launch with no stored value the policy screen
        // is opened.
        val agree = CommonPrefs.getBoolean("SmoothAgreePolicy", false)
        if (agree) SmoothRepository.getInstance(SmoothApplication.instance)
            .smoothGetAd(FirstActivityTask(this))
        else {
            try {
                startActivity(Intent(this@SmoothFirstActivity, SmoothPolicyActivity::class.java))
            } catch (ignored: Exception) {
                finish()
            }
        }
        LiveEventBus.get("SmoothPolicy", Boolean::class.java).observe(this, PolicyObserver(this))
    }

    override fun initViews() {
        if (SmoothNetUtil.smoothCheckNetWork("smooth").not()) LiveEventBus.get<Any>("SmoothPopErrorNet").post(1)
    }

    /**
     * Home is started first. The ad slot is then 0 in a refused region and 1 otherwise. When
     * AdFrequencyGate.checkAdShow refuses, a high-value ad is only loaded, with no listener. When
     * it allows, the cached ad is shown with this activity. finish runs last in every branch.
     */
    fun navigateHome() {
        val firstIntent = Intent(this@SmoothFirstActivity, SmoothHomeActivity::class.java)
        firstIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(firstIntent)
        if (RegionFlags.isRefusedRegion) {
            if (AdFrequencyGate.checkAdShow(0, "smooth").not())
                InterstitialAdManager.loadHighValueAd(this, 0, null)
            else InterstitialAdManager.showCachedAd(this, 0, "smooth")
        } else {
            if (AdFrequencyGate.checkAdShow(1, "smooth").not())
                InterstitialAdManager.loadHighValueAd(this, 1, null)
            else InterstitialAdManager.showCachedAd(this, 1, "smooth")
        }
        finish()
    }

    /**
     * An empty override, so back does nothing while this screen is showing.
     */
    override fun onBackPressed() {
        // Back is ignored on the start screen
    }
}
