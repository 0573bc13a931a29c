/*
 * Gson reads four strings from clientBase, virtualMachineId, usage and learningForm; usage is kept
 * as a String, not parsed as a number.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

data class SmoothServer(
    @SerializedName("clientBase")
    val smoothClientInfo: String,

    @SerializedName("virtualMachineId")
    val smoothServerId: String,

    @SerializedName("usage")
    val smoothNetUsageRate: String,

    @SerializedName("learningForm")
    val smoothValue: String

)
