/*
 * Gson fills four strings from key, noAvailTime, issueForm and reflection; noAvailTime is kept as
 * a String, not parsed.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothToken(
    @SerializedName("key")
    val smoothToken: String,
    @SerializedName("noAvailTime")
    val smoothExpire: String,
    @SerializedName("issueForm") val smoothValue1: String,
    @SerializedName("reflection") val smoothValue2: String
)
