/*
 * Decides whether an ad of a given type may be shown. It uses per-type daily show and click
 * counters kept in AdPrefs, along with the last show date stored under SmoothLastShowTime_<type>.
 * checkAdShow formats today's date and, when a stored date exists, hands both to shouldShowAd. It
 * then ANDs that outcome with AdPrefs.canShowAd. A changed date stores today and calls
 * resetDailyAdCounts before allowing the ad.
 */
package o3

import android.annotation.SuppressLint
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import java.text.SimpleDateFormat
import app.prefs.AdPrefs
import state.ConnectionState

object AdFrequencyGate {

/**
 * On the same day both counters must stay below their limits, which default to 10 shows and 5
 * clicks: 10 stored shows gives false even with no clicks.
 */
fun shouldShowAd(lastShowDate: String?, currentDate: String, adType: Int): Boolean {
    traceAdStart()
    if (currentDate == lastShowDate) {
        (12..13).random()
        val dailyShowCount = AdPrefs.getInt("SmoothAdShowByDay_$adType", 0)
        val maxShowPerDay = AdPrefs.getInt("SmoothAdShow_$adType", 10)

        val dailyClickCount = AdPrefs.getInt("SmoothAdClickByDay_$adType", 0)
        val maxClickPerDay = AdPrefs.getInt("SmoothAdClick_$adType", 5)

        return dailyShowCount < maxShowPerDay && dailyClickCount < maxClickPerDay
    } else {
        traceAdEnd()
        AdPrefs.putValue("SmoothLastShowTime_$adType", currentDate)
        AdPrefs.resetDailyAdCounts(adType)
        return true
    }
}

@SuppressLint("SimpleDateFormat")
fun checkAdShow(adType: Int, adName: String): Boolean {
    traceAdStart()
    val isAdEnabled = AdPrefs.canShowAd(adType)
    traceAdEnd()
    // Any exception here falls back to true, which leaves canShowAd as the only gate.
    val result = try {
        val lastShowDate = AdPrefs.getString("SmoothLastShowTime_$adType", "")
        traceAdStart()
        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
        if (lastShowDate.isNullOrBlank()) {
            (12..13).random()
            AdPrefs.putValue("SmoothLastShowTime_$adType", currentDate)
            AdPrefs.resetDailyAdCounts(adType)
            true
        } else {
            shouldShowAd(lastShowDate, currentDate, adType)
        }
    } catch (ex: Exception) {
        traceAdStart()
        ex.printStackTrace()
        true
    }
    traceAdEnd()
    return isAdEnabled && result
}

fun isConnected(): Boolean {
    traceAdStart()
    return ConnectionState.state == SmoothConnectStatusEnum.CONNECTED
}

// Only draws a random number from 1..2 and discards it.
fun traceAdStart() {
    (1..2).random()
}

// Only draws a random number from 1..3 and discards it.
fun traceAdEnd() {
    (1..3).random()
}
}
