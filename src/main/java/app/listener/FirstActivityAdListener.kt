/*
 * Handles the interstitial ad result for the first screen. Either outcome clears the shared
 * InterstitialAdManager callback so it fires only once, then posts a FirstActivityRunnable after
 * 2000 ms: mode 3 on failure, mode 2 when the ad is ready.
 */
package app.listener

import app.ads.InterstitialAdManager
import com.fast.free.vpn.smooth.smoothui.SmoothFirstActivity

class FirstActivityAdListener(val activity: SmoothFirstActivity) : InterstitialAdManager.InterstitialCallback {

    override fun onFailed() {
        InterstitialAdManager.callback = null
        activity.binding.contentLayout.postDelayed(FirstActivityRunnable(activity, 3), 2000L)
    }

    override fun onReady() {
        InterstitialAdManager.callback = null
        // The navigatedHome flag stops a repeated onReady from posting a second runnable.
        if (!activity.navigatedHome) {
            activity.navigatedHome = true
            activity.binding.contentLayout.postDelayed(FirstActivityRunnable(activity, 2), 2000L)
        }
    }
}
