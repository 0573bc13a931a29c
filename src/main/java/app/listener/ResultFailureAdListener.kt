/*
 * Shows a cached native ad in the failure screen's banner view. Picking the ad and filling the
 * view are both left to NativeAdManager. On failure or impression the shared callback is cleared,
 * and an impression also marks the ad used and requests a new banner with position 10.
 */
package app.listener

import android.view.View

import app.ads.NativeAdHolder
import app.ads.NativeAdManager
import com.fast.free.vpn.smooth.smoothui.SmoothResultFailureActivity

class ResultFailureAdListener(val activity: SmoothResultFailureActivity) : NativeAdManager.BannerCallback {

    var ad: NativeAdHolder? = null

    override fun onLoaded() {
        try {
            ad = NativeAdManager.takeCachedAd("smooth")
            
            ad?.let { adHolder ->
                if (adHolder.isAvailable("smooth")) {
                    activity.bannerView.visibility = View.VISIBLE
                    val nativeAdView = activity.bannerView
                    val nativeAd = adHolder.nativeAd!!
                    NativeAdManager.populateNativeAdView("smooth", nativeAdView, nativeAd)
                }
            }
        } catch (error: Exception) {
        }
    }

    override fun onFailed() {
        NativeAdManager.callback = null
    }

    override fun onImpression() {
        NativeAdManager.callback = null
        ad?.used = true
        NativeAdManager.loadBanner(10, "smooth", null)
    }
}
