/*
 * Shows a loading screen while six hosts are pinged one after another on an IO coroutine, then
 * opens SmoothPingTestActivity with each delay as a string extra. A main-looper Handler re-posts
 * its own message every second to raise the shown percentage, and recordPingResult fills
 * pingResults from the IO thread. Once six entries exist, it switches to the main thread, stops
 * the ticks, shows 100%, starts the result screen and finishes. Back press and onDestroy both
 * remove pending handler messages so the tick loop cannot outlive the screen.
 */
package com.fast.free.vpn.smooth.smoothui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.fast.free.vpn.smooth.R
import com.airbnb.lottie.LottieAnimationView
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.fast.free.vpn.smooth.smoothhttp.SmoothNetUtil
import e3.ActivityPingBinding
import app.ads.InterstitialAdManager
import app.ads.NativeAdManager
import views.ViewFinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.listener.ActivityClickListener

class SmoothPingActivity : SmoothBaseActivity<ActivityPingBinding>() {

    /**
     * Percentage shown in progressText; the handler changes it on each tick and the finishing
     * block in recordPingResult sets it to 100.
     */
    private var progress = DEFAULT_PROGRESS
    /**
     * One delay per host; a repeated host overwrites its entry, so the size counts distinct hosts.
     */
    private val pingResults: MutableMap<String, Long> = HashMap()
    /**
     * Runs on the main looper and ticks every TICK_INTERVAL (1000 ms) until its messages are
     * removed.
     */
    @JvmField
    val progressHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Only tick messages advance the progress; any other message is ignored and not
            // re-posted.
            if (msg.what != PROGRESS_MSG_WHAT) return
            // the shown progress stops at 95 until all pings are done
            progress = if (progress >= PROGRESS_CAP - PROGRESS_STEP) {
                PROGRESS_CAP
            } else {
                progress + PROGRESS_STEP
            }
            updateProgressText()
            // Re-posting itself is what makes the loop; only removeCallbacksAndMessages(null) ends
            // it.
            sendEmptyMessageDelayed(PROGRESS_MSG_WHAT, TICK_INTERVAL)
        }
    }

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_ping, null, false)
        // Views are checked in the order back, title, animation, progress, and the first one not
        // found stops the chain.
        var missingId = R.id.ping_back
        val backImage = ViewFinder.findChildView(view, R.id.ping_back) as ImageView?
        if (backImage != null) {
            missingId = R.id.ping_title
            val titleText = ViewFinder.findChildView(view, R.id.ping_title) as TextView?
            if (titleText != null) {
                missingId = R.id.ping_lottie
                val loadingAnimation = ViewFinder.findChildView(view, R.id.ping_lottie) as LottieAnimationView?
                if (loadingAnimation != null) {
                    missingId = R.id.ping_progress
                    val progressText = ViewFinder.findChildView(view, R.id.ping_progress) as TextView?
                    if (progressText != null) {
                        // The root is cast to ConstraintLayout, so the layout's top element must
                        // be of that type.
                        return ActivityPingBinding(
                            view as ConstraintLayout,
                            backImage,
                            titleText,
                            loadingAnimation,
                            progressText
                        )
                    }
                }
            }
        }
        // missingId holds the id of the view that was not found
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initViews() {
        window.statusBarColor = resources.getColor(R.color.white)
        InterstitialAdManager.showAd(this, 75, "smooth")
        (getBinding() as ActivityPingBinding).backImage.setOnClickListener(ActivityClickListener(this))
        // The first tick is sent with no delay, so 5% appears at once.
        progressHandler.sendEmptyMessage(PROGRESS_MSG_WHAT)
        // The six pings run in sequence in one coroutine, so the wait is the sum of their delays.
        lifecycleScope.launch(Dispatchers.IO) {
            // These host strings are also the extra keys read back in recordPingResult and in
            // SmoothPingTestActivity; all three places must match.
            recordPingResult(this@SmoothPingActivity, "www.google.com")
            recordPingResult(this@SmoothPingActivity, "www.facebook.com")
            recordPingResult(this@SmoothPingActivity, "www.tiktok.com")
            recordPingResult(this@SmoothPingActivity, "www.youtube.com")
            recordPingResult(this@SmoothPingActivity, "www.twitter.com")
            recordPingResult(this@SmoothPingActivity, "www.instagram.com")
        }
    }

    override fun initListeners() {}

    @SuppressLint("SetTextI18n")
    private fun updateProgressText() {
        (getBinding() as ActivityPingBinding).progressText.text = "$progress%"
    }

    override fun onBackPressed() {
        // Stops the ticks before leaving so no message is handled for a finished screen.
        progressHandler.removeCallbacksAndMessages(null)
        NativeAdManager.bannerFlag = true
        NativeAdManager.loadBanner(
            6,
            "smooth",
            null
        )
        super.onBackPressed()
    }

    override fun onDestroy() {
        progress = DEFAULT_PROGRESS
        pingResults.clear()
        // Removing messages again covers paths that end the activity without a back press.
        progressHandler.removeCallbacksAndMessages(null)
        (getBinding() as ActivityPingBinding).loadingAnimation.cancelAnimation()
        super.onDestroy()
    }

    companion object {

        /**
         * Ceiling for the ticking display; only the finishing block moves it to PROGRESS_MAX.
         */
        private const val PROGRESS_CAP = 95
        private const val PROGRESS_MAX = 100
        private const val TICK_INTERVAL = 1000L
        const val DEFAULT_PROGRESS = 0
        /**
         * Marks tick messages so handleMessage can tell them apart.
         */
        private const val PROGRESS_MSG_WHAT = 1100
        private const val PROGRESS_STEP = 5

        @JvmStatic
        fun recordPingResult(activity: SmoothPingActivity, host: String) {
            // Runs on the IO thread from the coroutine in initViews.
            activity.pingResults[host] = SmoothNetUtil.smoothPingDelay(host, 0)
            // Only the sixth distinct host reaches this, so the results screen starts once. The
            // pings run on an IO thread; the views, the ticks and the start are the main thread's.
            if (activity.pingResults.size >= 6) activity.runOnUiThread {
                activity.progressHandler.removeCallbacksAndMessages(null)
                activity.progress = PROGRESS_MAX
                activity.updateProgressText()
                // Each value is a Long turned into text, e.g. 42 becomes "42"; an absent key gives
                // "null".
                val intent = Intent(activity, SmoothPingTestActivity::class.java)
                intent.putExtra(
                    "www.google.com",
                    activity.pingResults["www.google.com"].toString()
                )
                intent.putExtra(
                    "www.facebook.com",
                    activity.pingResults["www.facebook.com"].toString()
                )
                intent.putExtra(
                    "www.tiktok.com",
                    activity.pingResults["www.tiktok.com"].toString()
                )
                intent.putExtra(
                    "www.youtube.com",
                    activity.pingResults["www.youtube.com"].toString()
                )
                intent.putExtra(
                    "www.twitter.com",
                    activity.pingResults["www.twitter.com"].toString()
                )
                intent.putExtra(
                    "www.instagram.com",
                    activity.pingResults["www.instagram.com"].toString()
                )
                activity.startActivity(intent)
                // Cleared after the extras are built, since the intent already holds the values as
                // strings.
                activity.pingResults.clear()
                // Finishing removes this screen so going back from the results does not return to
                // it.
                activity.finish()
            }
        }
    }
}
