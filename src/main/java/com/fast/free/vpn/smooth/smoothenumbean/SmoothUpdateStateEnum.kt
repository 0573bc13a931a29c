/*
 * Two states, each with a stateName equal to its constant's name.
 */
package com.fast.free.vpn.smooth.smoothenumbean

enum class SmoothUpdateStateEnum(val stateName: String) {
    CONNECTED("CONNECTED"),
    NOPROCESS("NOPROCESS")
}
