/*
 * Four proxy types; ORBOT is declared first, so its ordinal is zero.
 */
package com.fast.free.vpn.smooth.smoothenumbean

enum class SmoothProxyType {
    ORBOT,
    NONE, HTTP, SOCKS5
}
