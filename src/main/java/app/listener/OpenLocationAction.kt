/*
 * Acts as a no-argument function: each call starts SmoothLocationActivity from the home activity
 * it holds.
 */
package app.listener

import android.content.Intent
import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity
import com.fast.free.vpn.smooth.smoothui.SmoothLocationActivity

/**
 * Opens the location picker from the home screen.
 */
class OpenLocationAction(
    private val activity: SmoothHomeActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, SmoothLocationActivity::class.java))
    }
}
