/*
 * Shared typed access to one named private SharedPreferences file. Each read and write looks the
 * file up again through the application instance. Reads fall back to the caller's default.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

import com.fast.free.vpn.smooth.smoothbase.SmoothApplication

open class PrefsBase(val spName: String) {

    fun getInt(key: String, default: Int): Int {
        return getPreferences()?.getInt(key, default) ?: default
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        return getPreferences()?.getBoolean(key, default) ?: default
    }

    fun getLong(key: String?, default: Long): Long {
        return getPreferences()?.getLong(key, default) ?: default
    }

    /**
     * The result is nullable because the caller may pass null as the default.
     */
    fun getString(key: String, default: String? = ""): String? {
        return getPreferences()?.getString(key, default) ?: default
    }

    /**
     * The file is created on first access.
     */
    fun getPreferences(): SharedPreferences? {
        return SmoothApplication.instance
            .getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    // Stores the value with the matching editor call; any other type is stored as its string form
    fun putValue(key: String, value: Any) {
        val pref = getPreferences()
        if (pref != null) {
            val editor = pref.edit()
            if (value is String) {
                editor.putString(key, value)
            } else if (value is Boolean) {
                editor.putBoolean(key, value)
            } else if (value is Int) {
                editor.putInt(key, value)
            } else if (value is Long) {
                editor.putLong(key, value)
            } else if (value is Float) {
                editor.putFloat(key, value)
            } else {
                editor.putString(key, value.toString())
            }
            // apply() writes to disk asynchronously, and the new value can be read in memory
            // straight away.
            editor.apply()
        }
    }
}
