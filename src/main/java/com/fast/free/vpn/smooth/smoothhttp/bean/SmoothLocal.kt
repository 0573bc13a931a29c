/*
 * Gson fills eight String properties from one JSON object, mapping keys such as commonwealth,
 * address, heiLevel and nearby onto smoothCountry, smoothIp, smoothLat and smoothLon.
 */
package com.fast.free.vpn.smooth.smoothhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * smoothLat and smoothLon are held as String, not as numbers.
 */
data class SmoothLocal(
    @SerializedName("commonwealth")
    val smoothCountry: String,
    @SerializedName("nationalityCode")
    val smoothCountryCode: String,
    @SerializedName("conCity")
    val smoothCity: String,
    @SerializedName("address")
    val smoothIp: String,
    @SerializedName("heiLevel")
    val smoothLat: String,
    @SerializedName("nearby")
    val smoothLon: String,
    @SerializedName("earthCode")
    val smoothRegion: String,
    @SerializedName("noteType")
    val smoothValue: String
)
