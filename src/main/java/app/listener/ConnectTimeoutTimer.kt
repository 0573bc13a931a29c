/*
 * Counts down a connect attempt for SmoothHomeActivity and reads the shared ConnectionState on
 * each tick. If the time runs out first, it ends the pending attempt through ConnectionController
 * for the city saved in NodePrefs, sets the activity's reportEnabled flag and opens
 * SmoothResultFailureActivity.
 */
package app.listener

import android.content.Intent
import android.os.CountDownTimer
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity
import com.fast.free.vpn.smooth.smoothui.SmoothResultFailureActivity
import o3.ConnectionController
import app.prefs.NodePrefs
import state.ConnectionState

/**
 * Connect timeout: stops itself once connected, otherwise on finish ends the
 * attempt and opens the failure screen.
 */
class ConnectTimeoutTimer(
    private val activity: SmoothHomeActivity,
    millisInFuture: Long,
    countDownInterval: Long,
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Cancelling here keeps onFinish from running, so a connection reached before the deadline
     * never opens the failure screen.
     */
    override fun onTick(millisUntilFinished: Long) {
        if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) {
            this.cancel()
        }
    }

    override fun onFinish() {
        this.cancel()
        ConnectionController.cancelPendingCallbacks(
            3,
            true,
            NodePrefs.getCity(),
            activity.vpnService,
            activity.smoothPendingCallbacks
        )
        activity.reportEnabled = true
        (1..2).random()
        activity.startActivity(Intent(activity, SmoothResultFailureActivity::class.java))
        (1..2).random()
    }
}
