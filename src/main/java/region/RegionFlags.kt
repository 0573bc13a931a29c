package region

import app.prefs.ProductPrefs
import state.ConnectionState

/**
 * Region facts read by the launch screen.
 */
object RegionFlags {
    /**
     * True when this device's region is among the product settings' refused countries (a comma
     * separated list); the launch screen then uses interstitial slot 0 instead of slot 1.
     */
    val isRefusedRegion: Boolean
        get() {
            val refused = ProductPrefs.getString("SmoothDisCountry", "") ?: ""
            return refused.split(",").any { it.trim().isNotEmpty() && it.trim().equals(ConnectionState.region, ignoreCase = true) }
        }
}
