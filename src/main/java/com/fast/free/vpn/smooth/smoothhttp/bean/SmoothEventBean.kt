/*
 * Gson reads the JSON key turnBack into the single string smoothCode.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothEventBean(
    @SerializedName("turnBack")
    val smoothCode: String
)
