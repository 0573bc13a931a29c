/*
 * Takes the current line's region code and a time-seeded shuffle of the other countryCodes
 * entries, matched without regard to case, then loads their icons.
 */
package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.prefs.NodePrefs
import kotlin.random.Random

suspend fun SmoothSelectLineActivity.updateSmoothDisplayRegionIcon() {
    // 排除当前使用线路国家
    val currentRegionCode = NodePrefs.getEnName()
    val otherRegionCodes = countryCodes.filterNot { it.equals(currentRegionCode, ignoreCase = true) }
        .shuffled(Random(System.currentTimeMillis()))

    // ── 主线程加载国家图标
    withContext(Dispatchers.Main) {
        // Glide loads into views, so the call switches to Dispatchers.Main.
        loadRegionIcons(currentRegionCode, otherRegionCodes)
    }
}
