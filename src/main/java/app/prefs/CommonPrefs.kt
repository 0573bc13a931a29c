/*
 * Stores a time offset and numbered on/off switches; a missing value reads as 0 or false.
 */
package app.prefs

object CommonPrefs : PrefsBase("SmoothCommonSp") {
    fun getDiffTime(): Long {
        return getLong("SmoothDiffTime", 0)
    }

    fun isSwitchOpen(swId: Int): Boolean {
        return getBoolean("SmoothSetSwitchOpen_$swId", false)
    }

    fun setSwitchOpen(swId: Int, isOpen: Boolean) {
        putValue("SmoothSetSwitchOpen_$swId", isOpen)
    }
}
