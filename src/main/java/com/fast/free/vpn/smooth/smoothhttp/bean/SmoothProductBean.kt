/*
 * Wraps one response: a code string under turnBack and an optional SmoothProduct under gen.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothProductBean(
    @SerializedName("turnBack")
    val smoothCode: String,
    @SerializedName("gen")
    val smoothData: SmoothProduct?
)
