/*
 * Holds at most one native ad per tier, high and low value, loads each with an AdLoader and binds
 * a taken ad into a NativeAdView. loadBanner stores one BannerCallback. When ConnectionState is
 * CONNECTED, it loads the high ad with notifications plus a silent low fallback; otherwise it
 * loads only the low ad, with notifications. Loaded ads go to NativeAdCallback. The tier listeners
 * get failures and impressions, clear the loading flag on failure and notify through getCallback.
 */
package app.ads

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import app.prefs.AdPrefs
import state.ConnectionState

object NativeAdManager {

    var highValueAd: NativeAdHolder? = null
    var lowValueAd: NativeAdHolder? = null

    var callback: BannerCallback? = null
    @JvmField var bannerFlag = false
    var highValueLoading = false
    var lowValueLoading = false

    /**
     * High before low, and the slot taken from is emptied. A high holder already marked used is
     * skipped and left in its slot, so the low ad is returned.
     */
    fun takeCachedAd(tag: String): NativeAdHolder? {
        return when {
            highValueAd?.isAvailable("smooth") == true -> {
                val ad = highValueAd
                highValueAd = null
                ad
            }
            lowValueAd?.isAvailable("smooth") == true -> {
                val ad = lowValueAd
                lowValueAd = null
                ad
            }
            else -> null
        }
    }

    fun loadBanner(adIndex: Int,scene: String, callback: BannerCallback?) {
        // Replaced on every call, so only the latest banner request is notified.
        this.callback = callback
        if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) {
            loadHighValueAd(adIndex,true)
            // The silent low load is skipped when a usable low ad is already cached.
            if (lowValueAd?.isAvailable("smooth") != true) {
                loadLowValueAd(adIndex,false)
            }
        } else {
            loadLowValueAd(adIndex,true)
        }
    }

    fun loadHighValueAd(adIndex: Int,useCallback: Boolean) {
        // With a load in flight this returns without notifying, even when useCallback is true.
        if (highValueLoading) return

        // A rejected adIndex reports failure and loads nothing.
        if (!AdPrefs.canShowAd(adIndex)) {
            getCallback(useCallback)?.onFailed()
            return
        }

        if (highValueAd?.isAvailable("smooth") == true) {
            getCallback(useCallback)?.onLoaded()
            return
        }

        val id = "YOUR_NATIVE_HIGH_AD_UNIT_ID"
        if (id.isNullOrBlank()) {
            getCallback(useCallback)?.onFailed()
            return
        }

        highValueLoading = true

        // Video in the ad starts muted. The listener hears failures and impressions, and the
        // loaded ad goes to NativeAdCallback, which gets 1 here and 0 for the low tier.
        AdLoader.Builder(SmoothApplication.instance, id)
            .withAdListener(HighValueListener(useCallback))
            .forNativeAd(NativeAdCallback(id, 1))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .build()
                    )
                    .build()
            )
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    class HighValueListener(private val useCallback: Boolean) : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            // Only a failure clears the flag in this listener, since it does not override
            // onAdLoaded.
            highValueLoading = false
            getCallback(useCallback)?.onFailed()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            getCallback(useCallback)?.onImpression()
        }
    }

    /**
     * Same steps as loadHighValueAd, with the low slot, its own loading flag and LowValueListener.
     */
    fun loadLowValueAd(adIndex: Int,useCallback: Boolean) {
        if (lowValueLoading) return

        if (!AdPrefs.canShowAd(adIndex)) {
            getCallback(useCallback)?.onFailed()
            return
        }

        if (lowValueAd?.isAvailable("smooth") == true) {
            getCallback(useCallback)?.onLoaded()
            return
        }

        val id = "YOUR_NATIVE_LOW_AD_UNIT_ID"
        if (id.isNullOrBlank()) {
            getCallback(useCallback)?.onFailed()
            return
        }

        lowValueLoading = true

        AdLoader.Builder(SmoothApplication.instance, id)
            .withAdListener(LowValueListener(useCallback))
            .forNativeAd(NativeAdCallback(id, 0))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(
                        VideoOptions.Builder()
                            .setStartMuted(true)
                            .build()
                    )
                    .build()
            )
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    class LowValueListener(private val useCallback: Boolean) : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            lowValueLoading = false
            getCallback(useCallback)?.onFailed()
        }

        override fun onAdImpression() {
            super.onAdImpression()
            getCallback(useCallback)?.onImpression()
        }
    }

    fun populateNativeAdView(tag: String,smoothBannerView: NativeAdView, nativeAd: NativeAd) {
        try {
            // Releases whatever the view showed before; an exception here is printed and binding
            // still goes on.
            smoothBannerView.destroy()
        } catch (e: Exception) {
            try { e.printStackTrace() } catch (e2: Exception){
                e2.printStackTrace()
                return
            }
        }
        try{
            val ivIcon = smoothBannerView.findViewById<ImageView>(R.id.image)
            // A missing icon hides the image view; otherwise the icon drawable is shown.
            if (nativeAd.icon == null) {
                ivIcon.visibility = View.GONE
            } else {
                ivIcon.setImageDrawable(nativeAd.icon!!.drawable)
                ivIcon.visibility = View.VISIBLE
            }
            // Each text, button and media view is optional: when the layout lacks one, that asset
            // is neither filled nor registered.
            val tvTitle = smoothBannerView.findViewById<TextView>(R.id.tv_title)
            if (tvTitle != null) {
                tvTitle.text = nativeAd.headline
                smoothBannerView.headlineView = tvTitle
            }
            val tvDesc = smoothBannerView.findViewById<TextView>(R.id.tv_description)
            if (tvDesc != null) {
                tvDesc.text = nativeAd.body
                smoothBannerView.bodyView = tvDesc
            }
            val tvBtnInstall = smoothBannerView.findViewById<Button>(R.id.bt_install)
            if (tvBtnInstall != null) {
                tvBtnInstall.text = nativeAd.callToAction
                smoothBannerView.callToActionView = tvBtnInstall
            }

            val mediaView = smoothBannerView.findViewById<MediaView>(R.id.mediaView)
            if (mediaView != null) {
                smoothBannerView.mediaView = mediaView
            }
            // Called after every asset view is registered, so the SDK ties them to this ad. Any
            // exception during binding is printed and leaves the view partly filled.
            smoothBannerView.setNativeAd(nativeAd)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Returns the stored callback only for requests made with useCallback true.
     */
    fun getCallback(useCallback: Boolean): BannerCallback? {
        return if (useCallback) {
            this.callback
        } else {
            null
        }
    }
    /**
     * In this file, onLoaded fires only for an already cached usable ad; onFailed for a rejected
     * index, a blank id or a failed load; and onImpression when the ad records an impression.
     */
    interface BannerCallback {
        fun onLoaded()

        fun onFailed()

        fun onImpression()
    }
}
