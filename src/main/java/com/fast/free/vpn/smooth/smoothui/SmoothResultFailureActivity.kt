package com.fast.free.vpn.smooth.smoothui

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import e3.ActivityResultFailureBinding
import e3.ResultFailureBannerBinding
import app.ads.NativeAdManager
import views.ViewFinder
import app.prefs.AdPrefs
import app.listener.ResultFailureAdListener
import app.listener.ResultFailureClickListener

/**
 * Failure result screen with an embedded native ad banner. The banner is hidden when the screen
 * starts.
 */
class SmoothResultFailureActivity : SmoothBaseActivity<ActivityResultFailureBinding>() {
    /**
     * Lazy, so the lookup happens after the content view is set. It finds the NativeAdView by R.id
     * rather than through the binding.
     */
    val bannerView: NativeAdView by lazy { findViewById<NativeAdView>(R.id.smooth_failed_banner_parent) }

    /**
     * Two trackers are used: missingId for the activity layout and bannerMissingId for views
     * inside the banner. Each is set before its lookup, so the message names the first absent
     * view.
     */
    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131493005, null, false)
        var missingId = 2131296701
        val bannerRoot = ViewFinder.findChildView(view, 2131296701)
        if (bannerRoot != null) {
            // Banner views are searched only inside bannerRoot, not in the whole layout.
            var bannerMissingId = 2131296689
            val firstText = ViewFinder.findChildView(bannerRoot, 2131296689) as TextView?
            if (firstText != null) {
                bannerMissingId = 2131296690
                val iconImage = ViewFinder.findChildView(bannerRoot, 2131296690) as ImageView?
                if (iconImage != null) {
                    bannerMissingId = 2131296691
                    val secondText = ViewFinder.findChildView(bannerRoot, 2131296691) as TextView?
                    if (secondText != null) {
                        bannerMissingId = 2131296692
                        val thirdText = ViewFinder.findChildView(bannerRoot, 2131296692) as TextView?
                        if (thirdText != null) {
                            bannerMissingId = 2131296693
                            val contentLayout = ViewFinder.findChildView(bannerRoot, 2131296693) as ConstraintLayout?
                            if (contentLayout != null) {
                                bannerMissingId = 2131296694
                                val actionButton = ViewFinder.findChildView(bannerRoot, 2131296694) as Button?
                                if (actionButton != null) {
                                    bannerMissingId = 2131296695
                                    val mediaView = ViewFinder.findChildView(bannerRoot, 2131296695) as MediaView?
                                    if (mediaView != null) {
                                        bannerMissingId = 2131296696
                                        val mediaLayout = ViewFinder.findChildView(bannerRoot, 2131296696) as ConstraintLayout?
                                        if (mediaLayout != null) {
                                            val bannerBinding = ResultFailureBannerBinding(
                                                bannerRoot as NativeAdView,
                                                firstText,
                                                iconImage,
                                                secondText,
                                                thirdText,
                                                contentLayout,
                                                actionButton,
                                                mediaView,
                                                mediaLayout
                                            )
                                            missingId = 2131296790
                                            val firstImage = ViewFinder.findChildView(view, 2131296790) as ImageView?
                                            if (firstImage != null) {
                                                missingId = 2131296791
                                                val titleText = ViewFinder.findChildView(view, 2131296791) as TextView?
                                                if (titleText != null) {
                                                    missingId = 2131296792
                                                    val messageText = ViewFinder.findChildView(view, 2131296792) as TextView?
                                                    if (messageText != null) {
                                                        missingId = 2131296793
                                                        val secondImage = ViewFinder.findChildView(view, 2131296793) as ImageView?
                                                        if (secondImage != null) {
                                                            missingId = 2131296794
                                                            val firstActionText = ViewFinder.findChildView(view, 2131296794) as TextView?
                                                            if (firstActionText != null) {
                                                                missingId = 2131296795
                                                                val secondActionText =
                                                                    ViewFinder.findChildView(view, 2131296795) as TextView?
                                                                if (secondActionText != null) {
                                                                    return ActivityResultFailureBinding(
                                                                        view as ConstraintLayout,
                                                                        bannerBinding,
                                                                        firstImage,
                                                                        titleText,
                                                                        messageText,
                                                                        secondImage,
                                                                        firstActionText,
                                                                        secondActionText
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // a view of the activity layout is missing
                                            val resourceName = view.resources.getResourceName(missingId)
                                            throw NullPointerException(
                                                "Missing required view with ID: ".plus(resourceName)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // a view of the banner layout is missing
            val resourceName = bannerRoot.resources.getResourceName(bannerMissingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // Reached only when bannerRoot itself is missing. missingId still holds its id here.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initViews() {
        // Hidden from the start, so nothing is shown if no ad is requested.
        bannerView.visibility = View.GONE
        // Slot 10 is requested only when AdPrefs allows it. The listener is given this activity.
        if (AdPrefs.canShowAd(10)) {
            NativeAdManager.loadBanner(
                10, "smooth",
                ResultFailureAdListener(this)
            )
        }
        val binding = getBinding() as ActivityResultFailureBinding
        // Codes 1 and 2 tell ResultFailureClickListener which button was pressed, and the back
        // view uses 0.
        binding.primaryButton.setOnClickListener(ResultFailureClickListener(this, 1))
        binding.secondaryButton.setOnClickListener(ResultFailureClickListener(this, 2))
    }

    override fun initListeners() {
        (getBinding() as ActivityResultFailureBinding).backView.setOnClickListener(
            ResultFailureClickListener(
                this,
                0
            )
        )
    }

    override fun onBackPressed() {
        // super runs first, then the home screen starts in a new task. Any exception thrown while
        // starting it is ignored.
        super.onBackPressed()
        try {
            NativeAdManager.bannerFlag = true
            val intent = Intent(this, SmoothHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroy() {
        try {
            // A failure to destroy the ad is logged and does not stop super.onDestroy from
            // running.
            bannerView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
        // The callback is set to null after super, once this screen is being destroyed.
        NativeAdManager.callback = null
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
