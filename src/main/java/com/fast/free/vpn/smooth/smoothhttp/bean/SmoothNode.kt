/*
 * Gson fills one SmoothNode per JSON object, and smoothNodeIp and smoothNodeNames may be null.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * smoothNodeDelay is the only var and has no SerializedName, so Gson matches it by its own name
 * and code can reassign it after parsing.
 */
data class SmoothNode(
    var smoothNodeDelay: Long,
    @SerializedName("testamentNo")
    val smoothId: String,
    @SerializedName("enName")
    val smoothEnName: String,
    @SerializedName("pointIp")
    val smoothNodeIp: String?,
    @SerializedName("nodeNames")
    val smoothNodeNames: SmoothNodeChild?,
    @SerializedName("chronicleMold")
    val smoothValue: String
)
