package app.ads

import app.prefs.AdPrefs
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import o3.Analytics

/**
 * Reports the value an ad earned to the API (ad unit, ad type 1 interstitial / 2 native, currency,
 * 1 high-value / 0 low-value, micros); while SmoothFirstConnected is still set it is also logged
 * as a purchase, which clears the flag.
 */
class PaidEventListener(private val adId: String, private val highValue: Boolean, private val type: Int) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        Analytics.trackValue(adId, type.toString(), adValue.currencyCode, if (highValue) "1" else "0", adValue.valueMicros.toString())
        if (AdPrefs.getBoolean("SmoothFirstConnected", true)) {
            Analytics.logPurchase(adValue.currencyCode, adValue.valueMicros)
        }
    }
}
