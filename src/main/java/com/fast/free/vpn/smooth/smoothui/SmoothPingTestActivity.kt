package com.fast.free.vpn.smooth.smoothui

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.google.android.ads.nativetemplates.TemplateView
import e3.ActivityPingTestBinding
import app.ads.InterstitialAdManager
import app.ads.NativeAdManager
import views.ViewFinder
import app.prefs.AdPrefs
import app.listener.ActivityClickListener
import app.listener.PingTestAdListener

/**
 * Shows the six ping delays passed as string extras from SmoothPingActivity, along with the
 * interstitial and banner ads.
 */
class SmoothPingTestActivity : SmoothBaseActivity<ActivityPingTestBinding>() {

    /**
     * missingId is set before each lookup, so the exception names the first absent view. The order
     * is the template, the back image, four dividers, the six delay texts, then two more dividers.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131493004, null, false)
        var missingId = 2131296752
        val nativeTemplate = ViewFinder.findChildView(view, 2131296752) as TemplateView?
        if (nativeTemplate != null) {
            missingId = 2131296753
            val backImage = ViewFinder.findChildView(view, 2131296753) as ImageView?
            if (backImage != null) {
                missingId = 2131296754
                // Dividers are looked up without a cast, so any view type is accepted for them.
                val firstDivider = ViewFinder.findChildView(view, 2131296754)
                if (firstDivider != null) {
                    missingId = 2131296755
                    val secondDivider = ViewFinder.findChildView(view, 2131296755)
                    if (secondDivider != null) {
                        missingId = 2131296756
                        val thirdDivider = ViewFinder.findChildView(view, 2131296756)
                        if (thirdDivider != null) {
                            missingId = 2131296757
                            val fourthDivider = ViewFinder.findChildView(view, 2131296757)
                            if (fourthDivider != null) {
                                missingId = 2131296758
                                val facebookDelayText = ViewFinder.findChildView(view, 2131296758) as TextView?
                                if (facebookDelayText != null) {
                                    missingId = 2131296759
                                    val googleDelayText = ViewFinder.findChildView(view, 2131296759) as TextView?
                                    if (googleDelayText != null) {
                                        missingId = 2131296760
                                        val instagramDelayText = ViewFinder.findChildView(view, 2131296760) as TextView?
                                        if (instagramDelayText != null) {
                                            missingId = 2131296761
                                            val tiktokDelayText = ViewFinder.findChildView(view, 2131296761) as TextView?
                                            if (tiktokDelayText != null) {
                                                missingId = 2131296762
                                                val twitterDelayText = ViewFinder.findChildView(view, 2131296762) as TextView?
                                                if (twitterDelayText != null) {
                                                    missingId = 2131296763
                                                    val youtubeDelayText = ViewFinder.findChildView(view, 2131296763) as TextView?
                                                    if (youtubeDelayText != null) {
                                                        missingId = 2131296764
                                                        val fifthDivider = ViewFinder.findChildView(view, 2131296764)
                                                        if (fifthDivider != null) {
                                                            missingId = 2131296765
                                                            val sixthDivider = ViewFinder.findChildView(view, 2131296765)
                                                            if (sixthDivider != null) {
                                                                // The root must be a ConstraintLayout. Any other
                                                                // root type makes this cast throw
                                                                // ClassCastException.
                                                                return ActivityPingTestBinding(
                                                                    view as ConstraintLayout,
                                                                    nativeTemplate,
                                                                    backImage,
                                                                    firstDivider,
                                                                    secondDivider,
                                                                    thirdDivider,
                                                                    fourthDivider,
                                                                    facebookDelayText,
                                                                    googleDelayText,
                                                                    instagramDelayText,
                                                                    tiktokDelayText,
                                                                    twitterDelayText,
                                                                    youtubeDelayText,
                                                                    fifthDivider,
                                                                    sixthDivider
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the view that was not found
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initViews() {
        InterstitialAdManager.showCachedAd(
            this,
            75,
            "smooth"
        )
        // The banner for slot 77 is requested only when AdPrefs allows it.
        if (AdPrefs.canShowAd(77)) {
            NativeAdManager.loadBanner(
                77,
                "smooth",
                PingTestAdListener(this)
            )
        }
        (getBinding() as ActivityPingTestBinding).backImage.setOnClickListener(ActivityClickListener(this))
    }

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        // A missing extra shows "-ms", and a value such as "42" shows "42ms". The keys must match
        // the ones SmoothPingActivity puts.
        val binding = getBinding() as ActivityPingTestBinding
        binding.googleDelayText.text = (intent.getStringExtra("www.google.com") ?: "-") + "ms"
        binding.facebookDelayText.text = (intent.getStringExtra("www.facebook.com") ?: "-") + "ms"
        binding.tiktokDelayText.text = (intent.getStringExtra("www.tiktok.com") ?: "-") + "ms"
        binding.youtubeDelayText.text = (intent.getStringExtra("www.youtube.com") ?: "-") + "ms"
        binding.twitterDelayText.text = (intent.getStringExtra("www.twitter.com") ?: "-") + "ms"
        binding.instagramDelayText.text = (intent.getStringExtra("www.instagram.com") ?: "-") + "ms"
    }

    override fun onDestroy() {
        (getBinding() as ActivityPingTestBinding).nativeTemplate.destroyNativeAd()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Sets the flag and requests banner 6 before leaving, the same as SmoothPingActivity's
        // back path.
        NativeAdManager.bannerFlag = true
        NativeAdManager.loadBanner(
            6,
            "smooth",
            null
        )
        super.onBackPressed()
    }

    companion object {

        const val DEFAULT_VALUE = 0
    }
}
