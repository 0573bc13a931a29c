package app.ads

import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.google.android.gms.ads.nativead.NativeAd
import state.ConnectionState

/**
 * Caches a loaded native ad in the high-value (type 1) or low-value (type 0) slot, its load time
 * starting the 50-minute window, and tells the banner callback; the paid listener is attached only
 * while connected.
 */
class NativeAdCallback(private val adId: String, private val type: Int) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) {
            nativeAd.setOnPaidEventListener(PaidEventListener(adId, type == 1, 2))
        }
        val holder = NativeAdHolder().apply {
            this.nativeAd = nativeAd
            loadTime = System.currentTimeMillis()
        }
        if (type == 1) {
            NativeAdManager.highValueAd = holder
            NativeAdManager.highValueLoading = false
        } else {
            NativeAdManager.lowValueAd = holder
            NativeAdManager.lowValueLoading = false
        }
        NativeAdManager.callback?.onLoaded()
    }
}
