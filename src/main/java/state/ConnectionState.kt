package state

import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothNode
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothToken
import o3.RegionChecker

/**
 * The app's shared runtime state: connect status, session token, node list, the line that was
 * connected and the traffic figures of the current connection.
 */
object ConnectionState {
    var state = SmoothConnectStatusEnum.DISCONNECTED
    var processing = false
    var inBackground = false
    var channel = ""
    var region = ""
    val deviceId: String get() = RegionChecker.getSmoothId(SmoothApplication.instance, "smooth")
    var token: SmoothToken? = null
    var nodes: List<SmoothNode> = ArrayList()

    // The line that is connected, restored into NodePrefs when a switch is declined.
    var id = ""
    var ip = ""
    var city = ""
    var enName = ""
    var delay = 0L

    var serverIp = ""
    var serverDelay = 0L
    var elapsedSeconds = 0L
    var elapsedText = "00:00:00"
    var maxUpByte = 0L
    var maxDownByte = 0L
    var totalIn = 0L
    var totalOut = 0L
}
