package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity

class HomeUpdateLambda(private val activity: SmoothHomeActivity) : () -> Unit {
    override fun invoke() {
        // Does the same as HomeRefreshLambda: both call the connect click handler.
        activity.onConnectClick()
    }
}
