/*
 * Pairs the returnStatus string with an optional SmoothLocal read from the intel key.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothLocalBean(
    @SerializedName("returnStatus")
    val smoothCode: String,
    @SerializedName("intel")
    val smoothData: SmoothLocal?
)
