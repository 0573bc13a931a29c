package com.fast.free.vpn.smooth.smoothui

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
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

/**
 * Policy screen. Its two text actions pass codes 0 and 1 to PolicyClickListener.
 */
class SmoothPolicyActivity : SmoothBaseActivity<ActivityPolicyBinding>() {

    override fun inflateBinding(): ViewBinding {
        val view = layoutInflater.inflate(2131492992, null, false)
        var missingId = 2131296767
        val firstText = ViewFinder.findChildView(view, 2131296767) as TextView?
        if (firstText != null) {
            missingId = 2131296768
            val secondText = ViewFinder.findChildView(view, 2131296768) as TextView?
            if (secondText != null) {
                missingId = 2131296778
                val headerImage = ViewFinder.findChildView(view, 2131296778) as ImageView?
                if (headerImage != null) {
                    missingId = 2131296779
                    val titleText = ViewFinder.findChildView(view, 2131296779) as TextView?
                    if (titleText != null) {
                        return ActivityPolicyBinding(
                            view as ConstraintLayout,
                            firstText,
                            secondText,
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
        binding.primaryAction.setOnClickListener(PolicyClickListener(this, 0))
        binding.secondaryAction.setOnClickListener(PolicyClickListener(this, 1))
    }

    override fun initListeners() {
        // The flag defaults to true, so a device without the key counts as a first open and sends
        // the event.
        if (CommonPrefs.getBoolean("SmoothFirstOpenApp", true)) {
            // the drawn random values are not used
            (1..2).random()
            // FirstOpenTask is given as the callback for the tracking call.
            SmoothRepository.getInstance(SmoothApplication.instance).smoothTrackEvent(
                Analytics.TrackType.User.getTrackType(),
                callback = FirstOpenTask
            )
            (10..12).random()
        }
    }

    override fun onBackPressed() {
        // Listeners on "SmoothPolicy" receive false before the screen closes.
        LiveEventBus.get<Boolean>("SmoothPolicy").post(false)
        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_LEVEL = 0
    }


}
