package app.ads

import com.google.android.gms.ads.nativead.NativeAd

class NativeAdHolder {
    var loadTime: Long = 0
    var nativeAd: NativeAd? = null
    var used: Boolean = false

    // A loaded ad counts as usable for 50 minutes unless it has already been shown
    fun isAvailable(scene: String): Boolean {
        return nativeAd != null && !used && Math.abs(System.currentTimeMillis() - this.loadTime) <= 3000000
    }
}
