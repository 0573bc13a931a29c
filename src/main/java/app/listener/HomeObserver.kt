/*
 * Reacts to home-screen bus events, with one handler per instance chosen by the kind number given
 * at construction. Kinds 0, 2 and 5 can start a connection to the city saved in NodePrefs: they
 * restart the shared SmoothHomeActivity.expireTimer, zero the elapsed time in ConnectionState,
 * call ConnectionController.requestServer and post the new status. Kind 4 turns posted status
 * values into UI updates. Kind 1 sets activity.reconnectPending so that kind 4 answers the next
 * disconnect with a Smooth_Event_Connect post. Every handler other than kinds 3 and 4 does nothing
 * while activity.engineStarting is true.
 */
package app.listener

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.fast.free.vpn.smooth.smoothhttp.SmoothNetUtil
import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import o3.ConnectionController
import o3.RegionChecker
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notify.NotificationHelper
import app.prefs.NodePrefs
import state.ConnectionState

/**
 * Observer for the home screen's LiveEventBus topics; `kind` selects which
 * topic's handler runs.
 */
class HomeObserver(
    private val activity: SmoothHomeActivity,
    private val kind: Int,
) : Observer<Any?> {
    /**
     * Kinds 0, 1, 2, 5 and the fallback wrap their whole body in try with an empty catch, so any
     * exception ends that handler without notice; only kinds 3 and 4 read the payload it.
     */
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> try {
                // Kind 0 starts a connection whatever the current state is, unlike kind 2, which
                // checks the state first.
                if (!activity.engineStarting) run {
                    // A failed region check only posts SmoothPopErrorRegion and starts nothing.
                    if (!RegionChecker.checkRegion(activity, "smooth")) LiveEventBus.get<Int?>("SmoothPopErrorRegion").post(1)
                    else {
                        // Cancelling before start makes the shared expireTimer count from its full
                        // length again, even if it was already running.
                        SmoothHomeActivity.expireTimer.cancel()
                        SmoothHomeActivity.expireTimer.start()
                        // The state is set before the post, so listeners of
                        // Smooth_Event_Home_Status_2 receive CONNECTING, and the elapsed counters
                        // restart from zero for the new session.
                        ConnectionState.state = SmoothConnectStatusEnum.CONNECTING
                        ConnectionState.elapsedSeconds = 0
                        ConnectionState.elapsedText = "00:00:00"
                        LiveEventBus.get<SmoothConnectStatusEnum>("Smooth_Event_Home_Status_2").post(ConnectionState.state)
                        activity.connectStartTime = System.currentTimeMillis()
                        val city = NodePrefs.getCity()
                        ConnectionController.requestServer("smooth", activity, city, true, activity.vpnService, activity.vpnConnection, activity.smoothPendingCallbacks)
                        activity.updateConnectUi(3)
                        // Only this path and kind 5 set showResult; kind 2 leaves it as it was.
                        activity.showResult = true
                    }
                }
            } catch (e: Exception) {}
            // Shows the saved city and refreshes the notification before the VPN start. It also
            // sets reconnectPending, which changes how the next DISCONNECTED event in kind 4 is handled.
            1 -> try {
                if (!activity.engineStarting) {
                    val city = NodePrefs.getCity()
                    activity.binding.regionText.text = city
                    activity.updateRegionIcon()
                    // A notification failure is caught here, so stopVpnQuietly still runs.
                    try {
                        val notification = NotificationHelper.buildNotification(activity, city)
                        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.notify(124683, notification)
                    } catch (e: Exception) {}
                    ConnectionController.stopVpnQuietly(1, city, activity.vpnService)
                    activity.reconnectPending = true
                }
            } catch (e: Exception) {}
            2 -> try {
                // Kind 2 starts a connection only from DISCONNECTED; in CONNECTING or CONNECTED
                // the event does nothing.
                if (!activity.engineStarting) run {
                    if (!RegionChecker.checkRegion(activity, "smooth")) LiveEventBus.get<Int?>("SmoothPopErrorRegion").post(1)
                    else {
                        when(ConnectionState.state) {
                            SmoothConnectStatusEnum.DISCONNECTED -> {
                                SmoothHomeActivity.expireTimer.cancel()
                                SmoothHomeActivity.expireTimer.start()
                                activity.connectStartTime = System.currentTimeMillis()
                                ConnectionState.elapsedSeconds = 0
                                ConnectionState.elapsedText = "00:00:00"
                                val city = NodePrefs.getCity()
                                ConnectionController.requestServer(
                                    "smooth", activity, city, true,
                                    activity.vpnService, activity.vpnConnection, activity.smoothPendingCallbacks)
                                activity.updateConnectUi(3)
                                // Here requestServer is called before the state becomes
                                // CONNECTING, the reverse of kinds 0 and 5, so the state is still
                                // DISCONNECTED while that call runs.
                                ConnectionState.state = SmoothConnectStatusEnum.CONNECTING
                                LiveEventBus.get<SmoothConnectStatusEnum>("Smooth_Event_Home_Status_2").post(ConnectionState.state)
                            }
                            else -> {}
                        }
                    }
                }
            } catch (e: Exception) {}
            // Only an Int payload of 1 enables canRunAction; null or any other number disables it.
            3 -> { activity.canRunAction = ((it as Int?) == 1) }
            // A null payload, or a status not listed below, falls to the empty else branch.
            4 -> when(it as SmoothConnectStatusEnum?) {
                SmoothConnectStatusEnum.DISCONNECTED -> {
                    try{
                        // Smooth_Event_Home_Status receives 1 for both DISCONNECTED and CONNECTED,
                        // and 2 for CONNECTING.
                        LiveEventBus.get<Int?>("Smooth_Event_Home_Status").post(1)
                        activity.resetByteUi()
                        // If kind 1 set reconnectPending, this disconnect posts Smooth_Event_Connect
                        // instead of showing the disconnected UI. Clearing the flag makes that
                        // happen once per kind 1 event.
                        if (!activity.reconnectPending)
                            activity.updateConnectUi(1)
                        else {
                            LiveEventBus.get<Int>("Smooth_Event_Connect").post(1)
                            activity.reconnectPending = false
                        }
                        // The session time text is hidden and set back to zero whichever UI branch
                        // ran above.
                        activity.binding.timeText.visibility = View.GONE
                        activity.binding.timeText.text = String.format(Locale.US, "%s", "00:00:00")
                    }catch (e: Exception) {}
                }
                SmoothConnectStatusEnum.CONNECTED -> {
                    try{
                        LiveEventBus.get<Int?>("Smooth_Event_Home_Status").post(1)
                        try {
                            // The request runs in a coroutine in the activity's lifecycleScope, so
                            // it is cancelled if the activity is destroyed first.
                            activity.lifecycleScope.launch(Dispatchers.IO) {
                                // Runtime permission requests exist from API 23 on.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                    activity.requestPermissions(activity.permission, activity.requestCode)
                            }
                        } catch (e: Exception) {}
                        activity.updateConnectUi(2)
                        // Shows the cached delay, or pings the node once when none is cached yet
                        activity.lifecycleScope.launch(Dispatchers.IO) {
                            // A stored delay of 10000 counts as not yet measured; without a saved
                            // IP the text becomes N/A and nothing is stored.
                            val pingDelay = if (NodePrefs.getDelay() == 10000L) {
                                if (NodePrefs.getIp().isNullOrBlank()) {
                                    "N/A"
                                } else {
                                    // The ping result is divided by 6 with integer division and
                                    // then saved, so a result of 125 is shown as 20ms and later
                                    // CONNECTED events reuse it without pinging.
                                    val lastDelay = SmoothNetUtil.smoothPingDelay(NodePrefs.getIp() ?: "", 33) / 6
                                    NodePrefs.setDelay(lastDelay)
                                    "${lastDelay}ms"
                                }
                            } else {
                                "${NodePrefs.getDelay()}ms"
                            }
                            // The text view is updated back on the main thread, because Android
                            // views may only be changed from that thread.
                            withContext(Dispatchers.Main) {
                                activity.binding.delayText.text = pingDelay
                            }
                        }
                    }catch (e: Exception) {}
                }
                SmoothConnectStatusEnum.CONNECTING -> {
                    try{
                        LiveEventBus.get<Int?>("Smooth_Event_Home_Status").post(2)
                        activity.resetByteUi()
                        activity.updateConnectUi(3)}catch (e: Exception) {}
                }
                else -> {}
            }
            5 -> try {
                // Kind 5 reconnects to the saved city while not connected; while connected, it
                // only offers a retry when the saved node differs from the current one.
                if (!activity.engineStarting) run {
                    if (!RegionChecker.checkRegion(activity, "smooth")) LiveEventBus.get<Int?>("SmoothPopErrorRegion").post(1)
                    else {
                        when(ConnectionState.state) {
                            // cancelPendingCallbacks ends the current attempt before a new one starts with
                            // the saved city.
                            SmoothConnectStatusEnum.DISCONNECTED, SmoothConnectStatusEnum.CONNECTING -> {
                                activity.showResult = true
                                // The cancel is given ConnectionState.city, while everything after
                                // it uses the city read from NodePrefs, so the two can differ.
                                ConnectionController.cancelPendingCallbacks(
                                    4, false, ConnectionState.city,
                                    activity.vpnService, activity.smoothPendingCallbacks)
                                val city = NodePrefs.getCity()
                                activity.binding.regionText.text = city
                                activity.updateRegionIcon()
                                // This is the same notification refresh as in kind 1, with its
                                // failure caught so that the reconnect below still runs.
                                try {
                                    val notification = NotificationHelper.buildNotification(activity, city)
                                    val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    notificationManager.notify(124683, notification)
                                } catch (e: Exception) {}
                                SmoothHomeActivity.expireTimer.cancel()
                                SmoothHomeActivity.expireTimer.start()
                                ConnectionState.state = SmoothConnectStatusEnum.CONNECTING
                                ConnectionState.elapsedSeconds = 0
                                ConnectionState.elapsedText = "00:00:00"
                                LiveEventBus.get<SmoothConnectStatusEnum>("Smooth_Event_Home_Status_2").post(ConnectionState.state)
                                activity.connectStartTime = System.currentTimeMillis()
                                ConnectionController.requestServer(
                                    "smooth", activity, city, true,
                                    activity.vpnService, activity.vpnConnection, activity.smoothPendingCallbacks)
                            }
                            SmoothConnectStatusEnum.CONNECTED -> {
                                val lastId = NodePrefs.getId()
                                // A blank saved id, or one equal to the connected node's id, posts
                                // nothing; for example, saved id B while connected to A posts
                                // SmoothPopRetry.
                                if (!lastId.isNullOrBlank() && lastId != ConnectionState.id) {
                                    LiveEventBus.get<Int?>("SmoothPopRetry").post(1)
                                }
                            }
                            else -> {}
                        }
                    }
                }
            } catch (e: Exception) {}
            else -> try {
                // The fallback kind copies the current connection's node into NodePrefs, where
                // later connect events read the city back with NodePrefs.getCity; a blank id
                // leaves the saved node unchanged.
                if (!activity.engineStarting) run {
                    if (!ConnectionState.id.isBlank()) {
                        NodePrefs.setEnName(ConnectionState.enName)
                        NodePrefs.setDelay(ConnectionState.delay)
                        NodePrefs.setCity(ConnectionState.city)
                        NodePrefs.setIp(ConnectionState.ip)
                        NodePrefs.setId(ConnectionState.id)
                    }
                }
            } catch (e: Exception) {}
        }
    }
}
