/*
 * Keeps a server access token current and builds the headers and encrypted payloads used to talk
 * to the backend. smoothCheckToken and smoothRefreshToken fetch a new token through
 * SmoothRepository when ConnectionState holds none, or when it expires within two minutes of
 * server-adjusted time. That adjustment is the offset smoothSyncServerTime stores in CommonPrefs.
 * smoothGetTokenParams encrypts the identity payload for the token request, and
 * smoothDecodeResponse undoes base64 plus RegionChecker encryption on responses.
 */
package com.fast.free.vpn.smooth.smoothhttp

import android.util.Base64

import com.fast.free.vpn.smooth.smoothbase.SmoothApplication

import app.callback.SmoothTokenListener

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.abs

import app.prefs.CommonPrefs
import app.prefs.ProductPrefs

import o3.RegionChecker

import org.json.JSONObject

import config.AppSettings
import state.ConnectionState

object SmoothHttpUtil {
    /**
     * Shared with the fetch callbacks: smoothRefreshToken clears it before starting a fetch and a
     * callback sets it back, so overlapping calls skip refreshing while one is in flight.
     */
    var smoothCanGet: Boolean = true

    @JvmStatic
    fun smoothCheckToken(smoothTokenListener: SmoothTokenListener) {
        val connectToken = ConnectionState.token
        if (connectToken == null) {
            smoothRandom()
            SmoothRepository.getInstance(SmoothApplication.instance).smoothGetToken({
                smoothTokenListener.onSmoothTokenFinish()
            }, {
                smoothTokenListener.onSmoothTokenFailed()
            })
        } else {
            // A missing expiry becomes 0, so the token counts as expired; a non-numeric value
            // throws NumberFormatException out of this method.
            val smoothExpire = (connectToken.smoothExpire ?: "0").toLong()
            // Refresh the token two minutes before it expires, using server-adjusted time
            val timeInMillis = Calendar.getInstance().timeInMillis + 120 * 1000
            // Example: now 1_000_000, diffTime 5_000 gives 1_000_000 + 120_000 + 5_000 = 1_125_000.
            // A token expiring before 1_125_000 is refreshed.
            if (timeInMillis + CommonPrefs.getDiffTime() > smoothExpire) {
                SmoothRepository.getInstance(SmoothApplication.instance).smoothGetToken({
                    smoothTokenListener.onSmoothTokenFinish()
                }, {
                    smoothTokenListener.onSmoothTokenFailed()
                })
            } else smoothTokenListener.onSmoothTokenFinish()
            smoothRandom()
        }
    }

    private fun smoothRandom() {
        (5..8).random()
        (1..5).random()
    }

    private fun smoothRandom2() {
        (10..12).random()
        smoothRandomMethod()
    }

    private fun smoothRandomMethod() {}

    /**
     * Adds stored install data under "R-f-Url", sent as an empty string when nothing is stored.
     */
    fun smoothAdHead(): HashMap<String, String> {
        val smoothGetHead = smoothGetHead()
        smoothGetHead["R-f-Url"] = ProductPrefs.getString("SmoothInstallData") ?: ""
        return smoothGetHead
    }

    /**
     * Returns the literal string "NULL" for null input, a null decrypt result or any exception, so
     * callers must compare against that text rather than null.
     */
    fun smoothDecodeResponse(smoothResult: String?): String {
        try {
            smoothRandom6()
            if (smoothResult != null) {
                smoothRandom6()
                val decode = Base64.decode(smoothResult.toByteArray(), Base64.DEFAULT)
                val smoothKey = AppSettings.key
                val smoothBytes = RegionChecker.decrypt(
                    decode,
                    smoothKey.toByteArray(StandardCharsets.UTF_8),
                    "smooth"
                )
                if (smoothBytes != null) return String(smoothBytes, StandardCharsets.UTF_8)
            }
        } catch (exception: Exception) {
            smoothRandom6()
            exception.printStackTrace()
        }
        return "NULL"
    }

    fun smoothGetHead(): HashMap<String, String> {
        val smoothMap = HashMap<String, String>()
        smoothRandom2()
        // Starts a refresh without waiting for it, so the token read below may be stale, or
        // absent, in which case Authorization is omitted.
        smoothRefreshToken(1)
        smoothMap["versionName"] = "1.9"
        smoothRandom5()
        smoothMap["versionCode"] = "10"
        val connectToken = ConnectionState.token
        connectToken?.let {
            smoothMap["Authorization"] = connectToken.smoothToken
        }
        return smoothMap
    }

    private fun smoothRandom3() {}

    private fun smoothRandom4() {}

    private fun smoothRandom5() {}


    /**
     * The timestamp uses the same server offset as the expiry checks, so it matches the server's
     * clock; the JSON is encrypted with AppSettings.key and base64-encoded without line breaks.
     */
    fun smoothGetTokenParams(smoothRandomInt: Int): String {
        smoothRandom2()
        val smoothParams = JSONObject()
        val timeInMillis = Calendar.getInstance().timeInMillis
        val smoothTime = timeInMillis + CommonPrefs.getDiffTime()
        smoothParams.put("packageName", SmoothApplication.instance.packageName)
        smoothParams.put("appId", AppSettings.appId)
        smoothParams.put("deviceId", RegionChecker.getSmoothId(SmoothApplication.instance, "smooth"))
        smoothParams.put("timeStamp", smoothTime.toString())
        val smoothString = smoothParams.toString()
        smoothRandom2()
        val smoothKey = AppSettings.key
        try {
            val smoothBytes = RegionChecker.encrypt(smoothString.toByteArray(Charset.forName("UTF-8")), smoothKey.toByteArray(Charset.forName("UTF-8")))
            val smoothEncode = Base64.encode(smoothBytes, Base64.NO_WRAP)
            return String(smoothEncode)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("encrypt fail!", e)
        }
    }

    /**
     * Runs the same expiry rule as smoothCheckToken, with no listener. While smoothCanGet is false
     * it does nothing. The flag comes back only on the fresh-token path or in a fetch callback, so
     * a fetch that never calls back blocks later refreshes.
     */
    fun smoothRefreshToken(smoothRandomInt: Int) {
        if (!smoothCanGet) smoothRandom2()
        else {
            smoothCanGet = false
            smoothRandom()
            val connectToken = ConnectionState.token
            if (connectToken == null) {
                SmoothRepository.getInstance(SmoothApplication.instance).smoothGetToken({
                    smoothCanGet = true
                }, {
                    smoothCanGet = true
                })
            } else {
                val smoothExpire = (connectToken.smoothExpire ?: "0").toLong()
                val timeInMillis = Calendar.getInstance().timeInMillis + 120 * 1000
                if (timeInMillis + CommonPrefs.getDiffTime() > smoothExpire) {
                    SmoothRepository.getInstance(SmoothApplication.instance).smoothGetToken({
                        smoothCanGet = true
                    }, {
                        smoothCanGet = true
                    })
                } else smoothCanGet = true
            }
        }
    }

    /**
     * Example: server 1_000_090_000 and local 1_000_000_000 give an offset of 90_000, which is
     * stored. A 30_000 difference is ignored, and the older offset stays in effect.
     */
    fun smoothSyncServerTime(smoothServerTime: String?, smoothValue: String, smoothRandomInt: Int) {
        smoothRandom()
        // This is the HTTP Date header format; Locale.US lets day and month names parse whatever
        // the device locale.
        val smoothFormat = SimpleDateFormat("EEE',' dd' 'MMM' 'yyyy HH':'mm':'ss zzz", Locale.US)
        smoothRandom6()
        val smoothLocal = Calendar.getInstance().timeInMillis
        var smoothDate: Date? = null
        try {
            smoothDate = smoothServerTime?.let { smoothFormat.parse(it) }
        } catch (exception: ParseException) {
            smoothRandom6()
            exception.printStackTrace()
        }
        // If the header is missing or parsing fails, the stored offset is left unchanged.
        if (smoothDate != null) {
            val smoothDiffTime = smoothDate.time - smoothLocal
            smoothRandom6()
            // Only store the offset when local and server clocks differ by more than a minute
            if (abs(smoothDiffTime) > 60 * 1000) {
                CommonPrefs.putValue("SmoothDiffTime", smoothDiffTime)
            }
        }
    }

    private fun smoothRandom6() {}

}
