/*
 * Shows the failure screen with retry, change-line and back actions and a native ad banner. The
 * banner view starts hidden and is loaded only when AdPrefs allows it, with a listener holding
 * this activity. All three actions go through ResultFailureClickListener with the codes 0, 1 and
 * 2. inflateBinding builds a nested banner binding first, then the screen's own views, and throws
 * with the resource name of whichever required view is missing. Back opens the home screen in a
 * new task, and onDestroy destroys the banner ad and clears NativeAdManager.callback.
 */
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

class SmoothResultFailureActivity : SmoothBaseActivity<ActivityResultFailureBinding>() {
    /**
     * Resolved by findViewById on first read, so it must not be read before the layout is set as
     * content; it uses the same id as the banner root checked in inflateBinding.
     */
    val bannerView: NativeAdView by lazy { findViewById<NativeAdView>(R.id.smooth_failed_banner_parent) }

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_result_failure, null, false)
        // Two trackers are used: missingId for the screen's views and bannerMissingId for views
        // inside the banner, each naming what to report.
        var missingId = R.id.smooth_failed_banner_parent
        val bannerRoot = ViewFinder.findChildView(view, R.id.smooth_failed_banner_parent)
        if (bannerRoot != null) {
            var bannerMissingId = R.id.smooth_failed_banner_ad
            // Banner children are searched only inside bannerRoot, not in the whole layout.
            val adBadgeText = ViewFinder.findChildView(bannerRoot, R.id.smooth_failed_banner_ad) as TextView?
            if (adBadgeText != null) {
                bannerMissingId = R.id.image
                val iconImage = ViewFinder.findChildView(bannerRoot, R.id.image) as ImageView?
                if (iconImage != null) {
                    bannerMissingId = R.id.tv_description
                    val descriptionText = ViewFinder.findChildView(bannerRoot, R.id.tv_description) as TextView?
                    if (descriptionText != null) {
                        bannerMissingId = R.id.tv_title
                        val bannerTitleText = ViewFinder.findChildView(bannerRoot, R.id.tv_title) as TextView?
                        if (bannerTitleText != null) {
                            bannerMissingId = R.id.smooth_failed_banner_info
                            val contentLayout = ViewFinder.findChildView(bannerRoot, R.id.smooth_failed_banner_info) as ConstraintLayout?
                            if (contentLayout != null) {
                                bannerMissingId = R.id.bt_install
                                val actionButton = ViewFinder.findChildView(bannerRoot, R.id.bt_install) as Button?
                                if (actionButton != null) {
                                    bannerMissingId = R.id.mediaView
                                    val mediaView = ViewFinder.findChildView(bannerRoot, R.id.mediaView) as MediaView?
                                    if (mediaView != null) {
                                        bannerMissingId = R.id.smooth_failed_banner_media_layout
                                        val mediaLayout = ViewFinder.findChildView(bannerRoot, R.id.smooth_failed_banner_media_layout) as ConstraintLayout?
                                        if (mediaLayout != null) {
                                            // bannerRoot is cast to NativeAdView, so the layout
                                            // must use that type for this id.
                                            val bannerBinding = ResultFailureBannerBinding(
                                                bannerRoot as NativeAdView,
                                                adBadgeText,
                                                iconImage,
                                                descriptionText,
                                                bannerTitleText,
                                                contentLayout,
                                                actionButton,
                                                mediaView,
                                                mediaLayout
                                            )
                                            // Screen views are checked only after every banner
                                            // child was found.
                                            missingId = R.id.smooth_failure_back
                                            val backImage = ViewFinder.findChildView(view, R.id.smooth_failure_back) as ImageView?
                                            if (backImage != null) {
                                                missingId = R.id.smooth_failure_title
                                                val titleText = ViewFinder.findChildView(view, R.id.smooth_failure_title) as TextView?
                                                if (titleText != null) {
                                                    missingId = R.id.smooth_failure_message
                                                    val messageText = ViewFinder.findChildView(view, R.id.smooth_failure_message) as TextView?
                                                    if (messageText != null) {
                                                        missingId = R.id.smooth_failure_image
                                                        val failureImage = ViewFinder.findChildView(view, R.id.smooth_failure_image) as ImageView?
                                                        if (failureImage != null) {
                                                            missingId = R.id.smooth_failure_retry
                                                            val retryText = ViewFinder.findChildView(view, R.id.smooth_failure_retry) as TextView?
                                                            if (retryText != null) {
                                                                missingId = R.id.smooth_failure_change
                                                                val changeLineText =
                                                                    ViewFinder.findChildView(view, R.id.smooth_failure_change) as TextView?
                                                                if (changeLineText != null) {
                                                                    // The root is cast to ConstraintLayout, so the
                                                                    // layout's top element must be that type.
                                                                    return ActivityResultFailureBinding(
                                                                        view as ConstraintLayout,
                                                                        bannerBinding,
                                                                        backImage,
                                                                        titleText,
                                                                        messageText,
                                                                        failureImage,
                                                                        retryText,
                                                                        changeLineText
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // a view of the activity layout is missing
                                            val resourceName = view.resources.getResourceName(missingId)
                                            // Reached when one of the screen's own views is
                                            // missing.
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
            // Reached when one of the banner's child views is missing; the name comes from the
            // banner root's resources.
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // Reached only when the banner root itself is missing, so missingId still holds its id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initViews() {
        // Starts hidden, so no empty ad frame shows while a load runs or when canShowAd(10) is
        // false.
        bannerView.visibility = View.GONE
        if (AdPrefs.canShowAd(10)) {
            NativeAdManager.loadBanner(
                10, "smooth",
                ResultFailureAdListener(this)
            )
        }
        val binding = getBinding() as ActivityResultFailureBinding
        // Code 1 is retry and 2 is change line; the back view in initListeners uses 0.
        binding.retryButton.setOnClickListener(ResultFailureClickListener(this, 1))
        binding.changeLineButton.setOnClickListener(ResultFailureClickListener(this, 2))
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
        // super runs first, then the home screen is started with FLAG_ACTIVITY_NEW_TASK.
        super.onBackPressed()
        // Any exception from starting home is swallowed, so back still leaves this screen.
        try {
            NativeAdManager.bannerFlag = true
            val intent = Intent(this, SmoothHomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (ignored: Exception) {
        }
    }

    override fun onDestroy() {
        // An exception from the lazy lookup or from destroy is logged and teardown goes on.
        try {
            bannerView.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
        // The manager's callback field is cleared after the base teardown, so it holds nothing
        // from this screen.
        NativeAdManager.callback = null
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
