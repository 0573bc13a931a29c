/*
 * Menu screen of secondary actions. inflateBinding collects seven views from activity_more. The
 * two init methods attach a MoreClickListener to six of them, each built with this activity and a
 * different index from 0 to 5. Back only sets the shared banner flag after the default handling.
 */
package com.fast.free.vpn.smooth.smoothui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.NativeAdManager
import app.listener.MoreClickListener
import screen.ScreenBinding
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import databinding.MoreBinding
import views.ViewFinder

class SmoothMoreActivity : SmoothBaseActivity<MoreBinding>() {

    companion object {

        const val DEFAULT_FLAG = 0

    }

    /**
     * Looks up seven views in order; some rows are LinearLayouts, while the about entry is an
     * ImageView and the version is a TextView. missingId is moved forward before each lookup, so
     * the exception names the first view that is absent. For example, a missing more_white_list is
     * reported even when the rows before it were found.
     */
    override fun inflateBinding(): ScreenBinding {
        val inflateView = layoutInflater.inflate(R.layout.activity_more, null, false)
        var missingId = R.id.more_back
        val moreBack = ViewFinder.findChildView(inflateView, R.id.more_back) as LinearLayout?
        if (moreBack != null) {
            missingId = R.id.more_about
            val moreAbout = ViewFinder.findChildView(inflateView, R.id.more_about) as ImageView?
            if (moreAbout != null) {
                missingId = R.id.more_privacy_policy
                val morePrivacyPolicy =
                    ViewFinder.findChildView(inflateView, R.id.more_privacy_policy) as LinearLayout?
                if (morePrivacyPolicy != null) {
                    missingId = R.id.more_rate_us
                    val moreRateUs = ViewFinder.findChildView(inflateView, R.id.more_rate_us) as LinearLayout?
                    if (null != moreRateUs) {
                        missingId = R.id.more_share_friends
                        val moreShareFriends =
                            ViewFinder.findChildView(inflateView, R.id.more_share_friends) as LinearLayout?
                        if (moreShareFriends != null) {
                            missingId = R.id.more_white_list
                            val moreWhiteList =
                                ViewFinder.findChildView(inflateView, R.id.more_white_list) as LinearLayout?
                            if (moreWhiteList != null) {
                                missingId = R.id.more_soft_version
                                val moreSoftVersion =
                                    ViewFinder.findChildView(inflateView, R.id.more_soft_version) as TextView?
                                if (moreSoftVersion != null) {
                                    // The inflated root is cast to ConstraintLayout, so
                                    // activity_more must have one as its root element.
                                    return MoreBinding(
                                        inflateView as ConstraintLayout,
                                        moreBack,
                                        moreAbout,
                                        morePrivacyPolicy,
                                        moreRateUs,
                                        moreShareFriends,
                                        moreWhiteList,
                                        moreSoftVersion
                                    )
                                }
                            }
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

    /**
     * Listeners are split across two methods: indices 3 to 5 are attached here and 0 to 2 in
     * initViews. Each index is used exactly once, on white list 3, about 4 and share 5. Moving an
     * assignment between the two methods does not change which row gets which index.
     */
    override fun initListeners() {
        val binding = getBinding() as MoreBinding
        binding.whiteListRow.setOnClickListener(MoreClickListener(this, 3))
        binding.aboutRow.setOnClickListener(MoreClickListener(this, 4))
        binding.shareFriendsRow.setOnClickListener(MoreClickListener(this, 5))
    }

    override fun initViews() {
        val binding = getBinding() as MoreBinding
        // Index mapping in this method: back 0, rate us 1, privacy policy 2.
        binding.backButton.setOnClickListener(MoreClickListener(this, 0))
        binding.rateUsRow.setOnClickListener(MoreClickListener(this, 1))
        binding.privacyPolicyRow.setOnClickListener(MoreClickListener(this, 2))
    }

    /**
     * The flag is set after the default handling, once this screen is already finishing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NativeAdManager.bannerFlag = true
    }

}
