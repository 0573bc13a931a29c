/*
 * Does the same job as the ping-test listener, but for the success screen's ad view, which it
 * reaches through SmoothResultSuccessActivity.getBinding. When the ad manager reports a load, the
 * high-value cached ad is preferred over the low-value one. The chosen ad is removed from its
 * shared slot, and the template view is restyled before the ad is set. On impression the ad is
 * marked used and banner position 5 is reloaded.
 */
package app.listener

import android.view.View

import app.ads.NativeAdHolder
import app.ads.NativeAdManager
import com.fast.free.vpn.smooth.smoothui.SmoothResultSuccessActivity
import com.google.android.ads.nativetemplates.NativeTemplateStyle

class ResultSuccessAdListener(val activity: SmoothResultSuccessActivity) : NativeAdManager.BannerCallback {

    var ad: NativeAdHolder? = null

    override fun onLoaded() {
        // Exceptions are swallowed, so a missing binding or null nativeAd leaves the view hidden
        // and unchanged.
        try {
            // Take the high-value cached ad first, then fall back to the low-value one
            ad = if (NativeAdManager.highValueAd?.isAvailable("smooth") == true) {
                val cached = NativeAdManager.highValueAd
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
                    SmoothResultSuccessActivity.getBinding(activity).smoothResultAd.visibility = View.VISIBLE
                    val nativeAdView = SmoothResultSuccessActivity.getBinding(activity).smoothResultAd
                    val nativeAd = adHolder.nativeAd!!

                    // The old ad is destroyed first; a failure here is only printed and the new ad
                    // is still set.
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

    override fun onImpression() {
        // Clearing the shared callback first keeps the reload's events from coming back to this
        // screen.
        NativeAdManager.callback = null
        ad?.used = true
        NativeAdManager.loadBanner(5, "smooth", null)
    }
}
