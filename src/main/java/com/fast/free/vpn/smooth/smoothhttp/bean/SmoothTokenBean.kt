/*
 * Envelope keyed status and gen; smoothData is null when gen is absent or null.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothTokenBean(
    @SerializedName("status") val smoothCode: String,
    @SerializedName("gen")
    val smoothData: SmoothToken?
)
