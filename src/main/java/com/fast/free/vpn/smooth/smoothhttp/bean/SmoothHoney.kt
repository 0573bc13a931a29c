/*
 * Gson builds one SmoothHoney per JSON object and maps keys such as location, advId, clickNumber
 * and organizationForm onto four Int and two String properties.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothHoney(
    @SerializedName("location")
    val smoothAdPos: Int,
    @SerializedName("advId")
    val smoothAdId: String,
    @SerializedName("showStatus")
    val smoothShow: Int,
    @SerializedName("clickNumber")
    val smoothClickLimit: Int,
    @SerializedName("totalCount")
    val smoothShowLimit: Int,
    @SerializedName("organizationForm")
    val smoothDistributeType: String
)
