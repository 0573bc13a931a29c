/*
 * Same envelope shape as SmoothProductBean, but keyed backState and news, with a nullable
 * SmoothServer.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothServerBean(
    @SerializedName("backState")
    val smoothCode: String,
    @SerializedName("news")
    val smoothData: SmoothServer?
)
