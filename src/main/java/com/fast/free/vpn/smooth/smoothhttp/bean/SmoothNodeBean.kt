/*
 * Pairs the backState status string with a nullable list of SmoothNode entries read from detail.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothNodeBean(
    @SerializedName("backState")
    val smoothCode: String,
    @SerializedName("detail")
    val smoothData: List<SmoothNode>?
)
