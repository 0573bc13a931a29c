/*
 * Fills the ping-test screen's native ad view when the ad manager reports a load. It takes the ad
 * from the shared cache, preferring the high-value slot over the low-value one. On impression it
 * marks that ad as used and asks the manager for a new banner.
 */
package app.listener

import android.view.View

import app.ads.NativeAdHolder
import app.ads.NativeAdManager
import com.fast.free.vpn.smooth.smoothui.SmoothPingTestActivity
import com.google.android.ads.nativetemplates.NativeTemplateStyle

class PingTestAdListener(val activity: SmoothPingTestActivity) : NativeAdManager.BannerCallback {

    var ad: NativeAdHolder? = null

    override fun onLoaded() {
        // Any exception while picking or showing the ad is swallowed, so the view keeps its
        // earlier state.
        try {
            // Take the high-value cached ad first, then fall back to the low-value one
            ad = if (NativeAdManager.highValueAd?.isAvailable("smooth") == true) {
                val cached = NativeAdManager.highValueAd
                // Clearing the shared slot means only this listener gets this ad, so no other
                // screen can show it.
                NativeAdManager.highValueAd = null
                cached
            } else if (NativeAdManager.lowValueAd?.isAvailable("smooth") == true) {
                val cached = NativeAdManager.lowValueAd
                NativeAdManager.lowValueAd = null
                cached
            } else {
                null
            }
            
            ad?.let { adHolder ->
                if (adHolder.isAvailable("smooth")) {
                    activity.binding.smoothPingTestAd.visibility = View.VISIBLE
                    val nativeAdView = activity.binding.smoothPingTestAd
                    val nativeAd = adHolder.nativeAd!!

                    // Any previous ad in the view is destroyed before the new one is set; a
                    // failure here is only printed.
                    try { nativeAdView.destroyNativeAd() } catch (e: Exception) { e.printStackTrace() }
                    val styles = NativeTemplateStyle.Builder().build()
                    nativeAdView.setStyles(styles)
                    nativeAdView.setNativeAd(nativeAd)
                }
            }
        } catch (error: Exception) {
        }
    }

    override fun onFailed() {
        NativeAdManager.callback = null
    }

    /**
     * The callback is cleared before reloading, so later events no longer reach this screen.
     */
    override fun onImpression() {
        NativeAdManager.callback = null
        ad?.used = true
        NativeAdManager.loadBanner(77, "smooth", null)
    }
}
