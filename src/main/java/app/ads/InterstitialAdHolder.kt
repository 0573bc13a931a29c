package app.ads

import com.google.android.gms.ads.interstitial.InterstitialAd

class InterstitialAdHolder {
    var interstitialAd: InterstitialAd? = null
    var used: Boolean = false
    var loadTime: Long = 0

    // A loaded ad counts as usable for 50 minutes unless it has already been shown
    fun isAvailable(tag: String, type: String): Boolean {
        // Math.abs also expires an ad once the clock moves back past loadTime.
        return interstitialAd != null && !used && Math.abs(System.currentTimeMillis() - this.loadTime) <= 3000000
    }
}
