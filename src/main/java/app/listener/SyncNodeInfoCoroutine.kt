/*
 * Copies the saved node's id, IP, city, English name and delay from NodePrefs into the shared
 * ConnectionState, turning null strings into empty ones.
 */
package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity
import app.prefs.NodePrefs
import state.ConnectionState

/**
 * 从本地 [NodePrefs] 同步节点信息到 [ConnectionState] 缓存
 */
suspend fun SmoothHomeActivity.smoothSyncNodeInfoCache() {
    ConnectionState.id = NodePrefs.getId() ?: ""
    ConnectionState.ip = NodePrefs.getIp() ?: ""
    ConnectionState.city = NodePrefs.getCity() ?: ""
    ConnectionState.enName = NodePrefs.getEnName() ?: ""
    ConnectionState.delay = NodePrefs.getDelay()
}
