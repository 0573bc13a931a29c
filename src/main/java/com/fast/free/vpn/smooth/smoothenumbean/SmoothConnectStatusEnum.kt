/*
 * Four connection states, two settled and two in transition.
 */
package com.fast.free.vpn.smooth.smoothenumbean

enum class SmoothConnectStatusEnum {
    CONNECTED, CONNECTING, DISCONNECTED, DISCONNECTING
}
