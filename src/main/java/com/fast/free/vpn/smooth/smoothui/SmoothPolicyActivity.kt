/*
 * Shows the policy screen with agree and disagree actions and, on a first open, sends a user
 * tracking event. Both actions go through PolicyClickListener, which tells them apart by a 0 or 1
 * code. Backing out posts false on the "SmoothPolicy" LiveEventBus channel before the screen
 * closes. inflateBinding resolves four required views and throws with the name of the first one
 * missing.
 */
package com.fast.free.vpn.smooth.smoothui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.fast.free.vpn.smooth.smoothhttp.SmoothRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import e3.ActivityPolicyBinding
import views.ViewFinder
import app.prefs.CommonPrefs
import app.listener.PolicyClickListener
import o3.Analytics
import o3.FirstOpenTask

class SmoothPolicyActivity : SmoothBaseActivity<ActivityPolicyBinding>() {

    override fun inflateBinding(): ViewBinding {
        // Views are checked in the order disagree, agree, header, title; the first one missing
        // ends the chain.
        val view = layoutInflater.inflate(R.layout.smooth_policy, null, false)
        var missingId = R.id.smooth_policy_disagree
        val disagreeText = ViewFinder.findChildView(view, R.id.smooth_policy_disagree) as TextView?
        if (disagreeText != null) {
            missingId = R.id.smooth_policy_agree
            val agreeText = ViewFinder.findChildView(view, R.id.smooth_policy_agree) as TextView?
            if (agreeText != null) {
                missingId = R.id.smooth_policy_header
                val headerImage = ViewFinder.findChildView(view, R.id.smooth_policy_header) as ImageView?
                if (headerImage != null) {
                    missingId = R.id.smooth_policy_title
                    val titleText = ViewFinder.findChildView(view, R.id.smooth_policy_title) as TextView?
                    if (titleText != null) {
                        return ActivityPolicyBinding(
                            view as ConstraintLayout,
                            disagreeText,
                            agreeText,
                            headerImage,
                            titleText
                        )
                    }
                }
            }
        }
        // missingId holds the id of the view that was not found
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun initViews() {
        val binding = getBinding() as ActivityPolicyBinding
        // Code 0 marks disagree and 1 marks agree for the listener.
        binding.disagreeAction.setOnClickListener(PolicyClickListener(this, 0))
        binding.agreeAction.setOnClickListener(PolicyClickListener(this, 1))
    }

    override fun initListeners() {
        // The default true means the event is sent whenever the flag has never been stored;
        // nothing in this class writes it.
        if (CommonPrefs.getBoolean("SmoothFirstOpenApp", true)) {
            // the drawn random values are not used
            (1..2).random()
            // FirstOpenTask receives the result of the tracking call.
            SmoothRepository.getInstance(SmoothApplication.instance).smoothTrackEvent(
                Analytics.TrackType.User.getTrackType(),
                callback = FirstOpenTask
            )
            (10..12).random()
        }
    }

    override fun onBackPressed() {
        // Observers of "SmoothPolicy" receive false before the activity finishes through super.
        LiveEventBus.get<Boolean>("SmoothPolicy").post(false)
        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_LEVEL = 0
    }


}
