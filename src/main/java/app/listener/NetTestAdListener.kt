/*
 * Banner callback for the net test screen: once an ad has loaded, it takes one cached native ad
 * out of NativeAdManager and shows it in the screen's template view. A fresh banner is requested
 * from the impression callback, and both failure and impression detach this listener from
 * NativeAdManager.callback.
 */
package app.listener

import android.view.View
import app.ads.NativeAdHolder
import app.ads.NativeAdManager
import app.ads.NativeAdManager.BannerCallback
import com.fast.free.vpn.smooth.smoothui.SmoothNetTestActivity
import com.google.android.ads.nativetemplates.NativeTemplateStyle

class NetTestAdListener(private val activity: SmoothNetTestActivity) : BannerCallback {

    var pendingAd: NativeAdHolder? = null

    override fun onLoaded() {
        try {

            val high = NativeAdManager.highValueAd
            val low = NativeAdManager.lowValueAd


            // Take a cached ad, preferring the high-value slot
            pendingAd =
                if (high != null && high.isAvailable("smooth")) {
                    // Clearing the slot as the ad is taken keeps the same ad from being handed out
                    // twice.
                    NativeAdManager.highValueAd!!.also { NativeAdManager.highValueAd = null }
                } else if (low != null && low.isAvailable("smooth")) {
                    NativeAdManager.lowValueAd!!.also { NativeAdManager.lowValueAd = null }
                } else {
                    null
                }

            if (pendingAd != null && pendingAd!!.isAvailable("smooth")) {
                activity.binding.smoothNetTestAd.visibility = View.VISIBLE
                val adView = activity.binding.smoothNetTestAd
                val nativeAd = pendingAd!!.nativeAd!!
                try {
                    // Releases any ad the view already showed before the new one is attached.
                    adView.destroyNativeAd()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val styles = NativeTemplateStyle.Builder().build()
                adView.setStyles(styles)
                adView.setNativeAd(nativeAd)
            }


        } catch (e: Exception) {

        }
    }

    override fun onFailed() {
        NativeAdManager.callback = null
    }

    override fun onImpression() {
        NativeAdManager.callback = null
        // Marks the shown ad as used, then requests a replacement banner.
        pendingAd?.used = true
        NativeAdManager.loadBanner(
            77,
            "smooth",
            null
        )
    }
}
