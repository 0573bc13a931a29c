package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothResultSuccessActivity
import state.ConnectionState

/** Keeps the largest upload byte count seen so far. */
fun applyRefreshUpCache(activity: SmoothResultSuccessActivity, up: Long) {
    // Equal or smaller values leave maxUpByte unchanged, so it only grows.
    ConnectionState.maxUpByte = if (ConnectionState.maxUpByte < up) up else ConnectionState.maxUpByte
}
