/*
 * Reads and resets per-position ad flags and daily counters in the "SmoothAdSp" preference file.
 */
package app.prefs

object AdPrefs : PrefsBase("SmoothAdSp") {

    fun canShowAd(adPosition: Int): Boolean {
        return getBoolean("SmoothAdCanShow_${adPosition}", false)
    }

    fun resetDailyAdCounts(adPosition: Int) {
        putValue("SmoothAdShowByDay_${adPosition}", 0)
        putValue("SmoothAdClickByDay_${adPosition}", 0)
    }
}
