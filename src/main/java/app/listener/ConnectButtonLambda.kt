package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity

class ConnectButtonLambda(private val activity: SmoothHomeActivity) : () -> Unit {
    override fun invoke() {
        // Does the same as ConnectLottieLambda: both call the connect click handler.
        activity.onConnectClick()
    }
}
