package app.action

import androidx.lifecycle.Observer
import app.listener.FirstActivityInitTask
import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import com.fast.free.vpn.smooth.smoothhttp.SmoothRepository
import com.fast.free.vpn.smooth.smoothui.SmoothFirstActivity

/**
 * The launch screen's observer of "SmoothPolicy": true (agreed) goes on as a stored agreement does,
 * fetching the ad config and then running the start check; false (declined) closes the launch screen.
 */
class PolicyObserver(private val activity: SmoothFirstActivity) : Observer<Boolean> {
    override fun onChanged(agreed: Boolean) {
        if (agreed) SmoothRepository.getInstance(SmoothApplication.instance)
            .smoothGetAd(FirstActivityInitTask(activity))
        else FinishFirstActivityAction(activity).invoke()
    }
}
