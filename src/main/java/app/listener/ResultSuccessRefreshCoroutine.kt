package app.listener

import state.ConnectionState
import com.fast.free.vpn.smooth.smoothui.SmoothResultSuccessActivity

// Keeps the largest downloaded byte count seen so far
suspend fun smoothRefreshDownCache(activity: SmoothResultSuccessActivity, downByte: Long) {
    val cached = ConnectionState.maxDownByte
    // A smaller later reading, such as 500 after 800, leaves 800 stored.
    ConnectionState.maxDownByte = if (cached < downByte) downByte else cached
}
