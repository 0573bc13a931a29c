package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity

class HomeRefreshLambda(private val activity: SmoothHomeActivity) : () -> Unit {
    override fun invoke() {
        // Same as HomeUpdateLambda; both delegate to the connect click handler.
        activity.onConnectClick()
    }
}
