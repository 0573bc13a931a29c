/*
 * Three pause reasons, with lower camel case names kept as declared.
 */
package com.fast.free.vpn.smooth.smoothenumbean

enum class SmoothPauseReasonEnum {
    noNetwork, userPause, screenOff
}
