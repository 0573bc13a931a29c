/*
 * A Function0 that, when invoked, calls SmoothFirstActivity.checkAndStart on the held activity
 * with a fixed number.
 */
package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothFirstActivity

class FirstActivityTask(val activity: SmoothFirstActivity) : Function0<Unit> {
    override fun invoke() {
        SmoothFirstActivity.checkAndStart(activity, -898533970)
    }
}
