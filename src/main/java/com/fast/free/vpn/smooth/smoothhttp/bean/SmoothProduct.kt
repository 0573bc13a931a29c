/*
 * Gson maps the JSON keys in each SerializedName onto these properties, so renaming a Kotlin
 * property leaves parsing unchanged.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * Only contraptionAllowList is typed nullable.
 */
data class SmoothProduct(
    @SerializedName("impairCountries")
    val smoothDisCountry: String,
    @SerializedName("contraptionAllowList")
    val smoothDeviceWhite: String?,
    @SerializedName("autoDismemberMinute")
    val smoothAutoDisTime: Int,
    @SerializedName("localAssignee")
    val smoothLocalProxy: Int,
    @SerializedName("analyzingType") val smoothValue: String
)
