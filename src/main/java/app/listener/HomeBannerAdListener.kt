/*
 * Shows a cached native ad in the home screen's banner template when the ad manager reports a
 * load, preferring the high-value slot over the low-value one. The chosen holder is taken out of
 * its slot and kept in loadedAd until an impression marks it used and asks for a new banner. A
 * failure or an impression detaches this listener by clearing NativeAdManager.callback.
 */
package app.listener

import android.view.View
import app.ads.NativeAdHolder
import app.ads.NativeAdManager
import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd

class HomeBannerAdListener(val homeActivity: SmoothHomeActivity) : NativeAdManager.BannerCallback {
    override fun onLoaded() {
        try {
            // The high slot is checked before the low slot, and the slot that is picked is set to
            // null, so a later onLoaded cannot take the same ad again.
            loadedAd = (if (NativeAdManager.highValueAd?.isAvailable(scene = "smooth") == true) {
                NativeAdManager.highValueAd.also { NativeAdManager.highValueAd = null }
            } else if (NativeAdManager.lowValueAd?.isAvailable(scene = "smooth") == true) {
                NativeAdManager.lowValueAd.also { NativeAdManager.lowValueAd = null }
            } else {
                null
            })
            // If both slots fail the check, loadedAd is null and the banner is left as it was.
            if (loadedAd?.isAvailable(scene = "smooth") == true) {
                homeActivity.binding.smoothHomeBannerAdView.visibility = View.VISIBLE
                val smoothTemplateView: TemplateView = homeActivity.binding.smoothHomeBannerAdView
                val smoothBannerAd: NativeAd = loadedAd!!.nativeAd!!
                // 先销毁模板中原有的广告
                try {
                    // The old ad is released first; if that throws, the error is only printed and
                    // the new ad is still set.
                    smoothTemplateView.destroyNativeAd()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                smoothTemplateView.setStyles(NativeTemplateStyle.Builder().build())
                smoothTemplateView.setNativeAd(smoothBannerAd)
            }
        } catch (e: Exception) {
        }
    }

    override fun onFailed() {
        NativeAdManager.callback = null
    }

    /**
     * 广告展示后标记为已使用
     */
    override fun onImpression() {
        NativeAdManager.callback = null
        this.loadedAd?.used = true
        // 重新加载广告
        NativeAdManager.loadBanner(6, scene = "smooth", null)
    }

    /**
     * 当前展示的广告
     */
    var loadedAd: NativeAdHolder? = null
}
