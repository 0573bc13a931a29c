/*
 * Holds one string, which Gson reads from the JSON key en.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothNodeChild(
    @SerializedName("en")
    val smoothEn: String
)
