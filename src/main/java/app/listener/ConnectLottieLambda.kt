package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity

class ConnectLottieLambda(private val activity: SmoothHomeActivity) : () -> Unit {
    override fun invoke() {
        // Same as ConnectButtonLambda; both delegate to the connect click handler.
        activity.onConnectClick()
    }
}
