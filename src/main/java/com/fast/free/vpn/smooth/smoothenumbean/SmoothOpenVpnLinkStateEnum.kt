/*
 * Three link states, with DISCONNECTED first in ordinal order.
 */
package com.fast.free.vpn.smooth.smoothenumbean

enum class SmoothOpenVpnLinkStateEnum {
    DISCONNECTED, PENDINGDISCONNECT, SHOULDBECONNECTED
}
