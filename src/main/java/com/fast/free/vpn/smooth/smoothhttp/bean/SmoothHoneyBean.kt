/*
 * Pairs the ship status string with a nullable list of SmoothHoney entries read from means.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothHoneyBean(
    @SerializedName("ship")
    val smoothCode: String,
    @SerializedName("means")
    val smoothData: List<SmoothHoney>?
)
