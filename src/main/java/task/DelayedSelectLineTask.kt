package task

import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity

/**
 * Runs after the server dialog was confirmed: measures the lines again without asking.
 */
class DelayedSelectLineTask(private val activity: SmoothSelectLineActivity) : Runnable {
    override fun run() {
        activity.runSmoothRefreshServerEngine(false)
    }
}
