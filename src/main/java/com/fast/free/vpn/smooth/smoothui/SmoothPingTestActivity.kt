/*
 * Displays the six ping delays that SmoothPingActivity passes as string extras, one per host text
 * view, each followed by "ms". On creation it shows an interstitial through InterstitialAdManager
 * and, when AdPrefs allows it, loads a native banner with a listener that holds this activity.
 * inflateBinding looks up the ad template, the back button, six divider lines and six host text
 * views, and throws with the resource name of the first one missing. Leaving by back requests
 * another banner load, and onDestroy releases the native ad held by the template.
 */
package com.fast.free.vpn.smooth.smoothui

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.google.android.ads.nativetemplates.TemplateView
import e3.ActivityPingTestBinding
import app.ads.InterstitialAdManager
import app.ads.NativeAdManager
import views.ViewFinder
import app.prefs.AdPrefs
import app.listener.ActivityClickListener
import app.listener.PingTestAdListener

class SmoothPingTestActivity : SmoothBaseActivity<ActivityPingTestBinding>() {

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_ping_test, null, false)
        var missingId = R.id.ping_test_ad
        val nativeTemplate = ViewFinder.findChildView(view, R.id.ping_test_ad) as TemplateView?
        if (nativeTemplate != null) {
            missingId = R.id.ping_test_back
            val backImage = ViewFinder.findChildView(view, R.id.ping_test_back) as ImageView?
            if (backImage != null) {
                missingId = R.id.ping_test_line_1
                // Dividers are kept as plain views with no cast, so any view type passes here.
                val firstDivider = ViewFinder.findChildView(view, R.id.ping_test_line_1)
                if (firstDivider != null) {
                    missingId = R.id.ping_test_line_2
                    val secondDivider = ViewFinder.findChildView(view, R.id.ping_test_line_2)
                    if (secondDivider != null) {
                        missingId = R.id.ping_test_line_3
                        val thirdDivider = ViewFinder.findChildView(view, R.id.ping_test_line_3)
                        if (thirdDivider != null) {
                            missingId = R.id.ping_test_line_4
                            val fourthDivider = ViewFinder.findChildView(view, R.id.ping_test_line_4)
                            if (fourthDivider != null) {
                                missingId = R.id.ping_test_facebook
                                val facebookDelayText = ViewFinder.findChildView(view, R.id.ping_test_facebook) as TextView?
                                if (facebookDelayText != null) {
                                    missingId = R.id.ping_test_google
                                    val googleDelayText = ViewFinder.findChildView(view, R.id.ping_test_google) as TextView?
                                    if (googleDelayText != null) {
                                        missingId = R.id.ping_test_instagram
                                        val instagramDelayText = ViewFinder.findChildView(view, R.id.ping_test_instagram) as TextView?
                                        if (instagramDelayText != null) {
                                            missingId = R.id.ping_test_tiktok
                                            val tiktokDelayText = ViewFinder.findChildView(view, R.id.ping_test_tiktok) as TextView?
                                            if (tiktokDelayText != null) {
                                                missingId = R.id.ping_test_twitter
                                                val twitterDelayText = ViewFinder.findChildView(view, R.id.ping_test_twitter) as TextView?
                                                if (twitterDelayText != null) {
                                                    missingId = R.id.ping_test_youtube
                                                    val youtubeDelayText = ViewFinder.findChildView(view, R.id.ping_test_youtube) as TextView?
                                                    if (youtubeDelayText != null) {
                                                        missingId = R.id.ping_test_line_5
                                                        val fifthDivider = ViewFinder.findChildView(view, R.id.ping_test_line_5)
                                                        if (fifthDivider != null) {
                                                            missingId = R.id.ping_test_line_6
                                                            val sixthDivider = ViewFinder.findChildView(view, R.id.ping_test_line_6)
                                                            if (sixthDivider != null) {
                                                                // The six host views share one type, so swapping
                                                                // their positional order still compiles but shows
                                                                // one host's delay under another's label.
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
        // Shows through the cached-ad path with the same arguments SmoothPingActivity passes to
        // showAd.
        InterstitialAdManager.showCachedAd(
            this,
            75,
            "smooth"
        )
        // The banner is only requested when canShowAd(77) is true; the listener gets this activity
        // so it can act on the screen.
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
        // Trace: an extra "42" shows "42ms", and a missing extra shows "-ms".
        val binding = getBinding() as ActivityPingTestBinding
        // Each key must equal the one used by putExtra in SmoothPingActivity.recordPingResult, or
        // the fallback "-" is shown.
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
        // Same banner request as SmoothPingActivity makes on back, sent before the screen closes.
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
