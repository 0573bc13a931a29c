/*
 * A function object that opens the line-selection screen from the home activity through
 * SmoothSelectLineActivity.start.
 */
package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity
import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity

class SelectLineLambda(private val activity: SmoothHomeActivity) : () -> Unit {
    override fun invoke() = SmoothSelectLineActivity.start(activity)
}
