/*
 * Caches at most one interstitial per tier, high and low value, and loads, hands out and shows
 * them. A load sets the tier's loading flag and runs in the ad SDK. It ends in a load callback
 * that fills the slot, clears the flag and may notify the one stored InterstitialCallback.
 * showCachedAd takes high before low and shows it, and dismissal or finding no ad starts a fresh
 * high load.
 */
package app.ads

import android.app.Activity
import android.content.Context
import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.prefs.AdPrefs
import o3.AdFrequencyGate
import app.concurrent.ExecutorHolder
import app.tasks.AdTask
import state.ConnectionState

object InterstitialAdManager {

    var highValueAd: InterstitialAdHolder? = null
    var lowValueAd: InterstitialAdHolder? = null
    var callback: InterstitialCallback? = null
    /**
     * Each flag is set just before a load and cleared by either load outcome. While it is set, a
     * request for that tier returns with no callback.
     */
    var highValueLoading = false
    var lowValueLoading = false

    /**
     * Takes high before low and empties the slot it took from. Example: with both usable, the
     * first call returns high, the second low, the third null.
     */
    fun takeCachedAd(tag: String): InterstitialAdHolder? {
        return when {
            highValueAd?.isAvailable("smooth", "SMOOTH") == true -> {
                val ad = highValueAd
                highValueAd  = null
                ad
            }
            lowValueAd?.isAvailable("smooth", "SMOOTH") == true -> {
                val ad = lowValueAd
                lowValueAd = null
                ad
            }
            else -> null
        }
    }

    fun loadLowValueAd(context: Context,adIndex: Int,useCallback: Boolean) {
        if (lowValueLoading) return
        if (!AdFrequencyGate.checkAdShow(adIndex,"smooth")) {
            getCallback(useCallback)?.onFailed()
            return
        }

        if (lowValueAd?.isAvailable("smooth", "SMOOTH") == true) {
            getCallback(useCallback)?.onReady()
            return
        }

        val id = "YOUR_INTERSTITIAL_LOW_AD_UNIT_ID"
        if (id.isNullOrBlank()) {
            getCallback(useCallback)?.onFailed()
            return
        }
        lowValueLoading = true

        InterstitialAd.load(
            context, id, AdRequest.Builder().build(),
            LowValueLoadCallback(useCallback, id)
        )
    }

    fun loadHighValueAd(context: Context,adIndex: Int,callback: InterstitialCallback? = null,useCallback: Boolean = false) {
        // Overwritten on every call, with null when no callback is passed, so only the latest
        // caller is notified.
        this.callback = callback
        // Here the high ad always reports to the stored callback and the low ad loads silently as
        // a fallback; when not connected, the low ad reports instead.
        if (AdFrequencyGate.isConnected()) {
            if (!highValueLoading) {
                if (!AdFrequencyGate.checkAdShow(adIndex,"smooth")) {
                    getCallback(true)?.onFailed()
                } else if (highValueAd?.isAvailable("smooth", "SMOOTH") == true) {
                    getCallback(true)?.onReady()
                } else {
                    val id = "YOUR_INTERSTITIAL_HIGH_AD_UNIT_ID"
                    if (id.isNullOrBlank()) {
                        getCallback(true)?.onFailed()
                    } else {
                        highValueLoading = true
                        InterstitialAd.load(
                            context, id, AdRequest.Builder().build(),
                            HighValueLoadCallback(true, id,useCallback)
                        )
                    }
                }
            }
            // Keep a low value ad as fallback unless one is already ready
            if(lowValueAd?.isAvailable("smooth", "SMOOTH") == true) return
            loadLowValueAd(context,adIndex,false)
        }else{
            loadLowValueAd(context,adIndex,true)
        }
    }
    fun showAd(activity: Activity,adIndex :Int,tag : String = "smooth"){
        showCachedAd(activity,adIndex,"smooth")
    }

    fun showCachedAd(activity: Activity?,adIndex: Int,tag: String){
        try {
            // Checked before taking, so a rejected show leaves both cached ads in place.
            if (!AdFrequencyGate.checkAdShow(adIndex,"smooth")) {
                return
            }
            val cachedAd = takeCachedAd("smooth")
            if (cachedAd  != null) {
                cachedAd.interstitialAd?.let { ad ->
                    ad.fullScreenContentCallback = InterstitialFullScreenCallback(adIndex,cachedAd)
                }
                // With a null activity this throws and the exception is printed below; the taken
                // ad does not return to its slot.
                cachedAd.interstitialAd?.show(activity!!)
            }else {
                // Passing no callback here also clears the stored one.
                loadHighValueAd(SmoothApplication.instance,adIndex)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

    }

    /**
     * Attached to each ad just before it is shown; marks the holder used and keeps per-index show
     * and click counts in AdPrefs.
     */
    class InterstitialFullScreenCallback(
        private val adIndex: Int,
        private val holder: InterstitialAdHolder
    ) : FullScreenContentCallback() {

        var clicked = false

        override fun onAdDismissedFullScreenContent() {
            // Loads the next ad once this one closes, so a later show finds one cached.
            loadHighValueAd(SmoothApplication.instance,adIndex)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        }

        override fun onAdImpression() {

        }

        override fun onAdShowedFullScreenContent() {
            // From now on isAvailable returns false for this holder.
            holder.used = true

            val prefs = AdPrefs

            // Example: SmoothAdShowByDay_2 stored as 3 becomes 4; a missing key is read as 0 and
            // becomes 1.
            val showCount = prefs.getInt("SmoothAdShowByDay_$adIndex", 0) + 1
            prefs.putValue("SmoothAdShowByDay_$adIndex", showCount)
        }

        override fun onAdClicked() {
            // Only the first click on this shown ad is counted.
            if (!clicked) {
                clicked = true

                val prefs = AdPrefs
                val clickCount = prefs.getInt("SmoothAdClickByDay_$adIndex", 0) + 1
                prefs.putValue("SmoothAdClickByDay_$adIndex", clickCount)
            }
        }

    }

    /**
     * Silent fallback loads pass false and so notify nobody.
     */
    fun getCallback(useCallback: Boolean): InterstitialCallback? {
        return if (useCallback) {
           callback
        } else {
            null
        }
    }

    /**
     * Same steps as HighValueLoadCallback, but for the low slot and its flag.
     */
    class LowValueLoadCallback(private val useCallback: Boolean, private val adId: String) : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            lowValueLoading = false
            getCallback(useCallback)?.onFailed()
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            super.onAdLoaded(ad)

            ExecutorHolder.executor.execute(AdTask(1, 2))

            if(ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) {
                try {
                    ad.onPaidEventListener = PaidEventListener(adId, false, 1)
                } catch (e: Exception) {
                }
            }

            val holder = InterstitialAdHolder().apply {
                interstitialAd = ad
                loadTime = System.currentTimeMillis()
            }
            lowValueAd = holder
            lowValueLoading = false
            getCallback(useCallback)?.onReady()
        }
    }

    /**
     * onFailed covers a rejected index, a blank unit id and a failed load; onReady means a usable
     * ad of that tier is cached.
     */
    interface InterstitialCallback {
        fun onReady()

        fun onFailed()
    }
}
