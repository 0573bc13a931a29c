/*
 * Handles the outcome of a high value interstitial load started by
 * InterstitialAdManager.loadHighValueAd. A failure clears the manager's loading flag and reports
 * onFailed. A success wraps the ad with its load time, stores it as the manager's high value ad
 * and reports onReady. Each report goes to the manager's stored callback only when useCallback is
 * true.
 */
package app.ads

import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.concurrent.ExecutorHolder
import app.tasks.AdTask
import state.ConnectionState

class HighValueLoadCallback(private val useCallback: Boolean, private val adId: String, load :Boolean) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        InterstitialAdManager.highValueLoading = false
        InterstitialAdManager.getCallback(useCallback)?.onFailed()
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        super.onAdLoaded(ad)
        ExecutorHolder.executor.execute(AdTask(1, 2))

        if(ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) {
            try {
                ad.onPaidEventListener = PaidEventListener(adId, true, 1)
            } catch (e: Exception) {
            }
        }

        val holder = InterstitialAdHolder().apply {
            interstitialAd = ad
            loadTime = System.currentTimeMillis()
        }
        // The ad is stored before the flag is cleared and onReady is called, so a listener can
        // take it inside onReady.
        InterstitialAdManager.highValueAd = holder
        InterstitialAdManager.highValueLoading = false
        InterstitialAdManager.getCallback(useCallback)?.onReady()
    }
}
