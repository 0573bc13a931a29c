/*
 * Shows the about screen. inflateBinding builds an AboutBinding by looking up each required child
 * view in turn. initViews writes a fixed version label, and initListeners attaches an
 * ActivityClickListener to the back image. The system back action runs the default handling, then
 * sets the shared banner flag and starts the home screen as a new task.
 */
package com.fast.free.vpn.smooth.smoothui

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.NativeAdManager
import app.listener.ActivityClickListener
import screen.ScreenBinding
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import databinding.AboutBinding
import views.ViewFinder

class SmoothAboutActivity : SmoothBaseActivity<AboutBinding>() {

    companion object {

        const val DEFAULT_FLAG = 0

    }

    /**
     * Looks up the five views in layout order and moves missingId forward just before each lookup.
     * The first lookup that returns null therefore decides what the exception names. For example,
     * if about_version is missing, missingId is left at R.id.about_version, and the logo, text and
     * back views found before it are not mentioned.
     */
    override fun inflateBinding(): ScreenBinding {
        val inflateView = layoutInflater.inflate(R.layout.activity_about, null, false)
        var missingId = R.id.about_logo
        val aboutLogo = ViewFinder.findChildView(inflateView, R.id.about_logo) as ImageView?
        if (aboutLogo != null) {
            missingId = R.id.about_text
            val aboutText = ViewFinder.findChildView(inflateView, R.id.about_text) as TextView?
            if (aboutText != null) {
                missingId = R.id.about_back
                val aboutBack = ViewFinder.findChildView(inflateView, R.id.about_back) as ImageView?
                if (aboutBack != null) {
                    missingId = R.id.about_version
                    val aboutVersion = ViewFinder.findChildView(inflateView, R.id.about_version) as TextView?
                    if (aboutVersion != null) {
                        missingId = R.id.about_policy
                        val aboutPolicy =
                            ViewFinder.findChildView(inflateView, R.id.about_policy) as TextView?
                        if (aboutPolicy != null) {
                            // The inflated root is cast to ConstraintLayout, so activity_about
                            // must have a ConstraintLayout as its root element.
                            return AboutBinding(
                                inflateView as ConstraintLayout,
                                aboutLogo,
                                aboutText,
                                aboutBack,
                                aboutVersion,
                                aboutPolicy
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ${inflateView.resources.getResourceName(
                missingId
            )}"
        )
    }

    override fun initListeners() {
        val binding = getBinding() as AboutBinding
        binding.backButton.setOnClickListener(ActivityClickListener(this))
    }

    override fun initViews() {
        val binding = getBinding() as AboutBinding
        val softVersion = "V 1.9"
        binding.versionText.text = softVersion
    }

    /**
     * Sets the shared banner flag before starting SmoothHomeActivity with FLAG_ACTIVITY_NEW_TASK,
     * so the flag is already set when the home screen is started.
     */
    fun goToHome() {
        NativeAdManager.bannerFlag = true
        val aboutBackIntent = Intent(this, SmoothHomeActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(aboutBackIntent)
    }

    /**
     * super.onBackPressed runs first and finishes this screen. goToHome then starts home
     * explicitly, so the user does not depend on home still being on the back stack.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        goToHome()
    }
}
