/*
 * Runs the VPN connect and disconnect paths around the shared ConnectionState. requestServer
 * clears the stored server fields, adds a ServerCallback to the caller's pending list and asks
 * SmoothRepository for a server. That callback either launches the VPN permission screen, or binds
 * the OpenVPN service, saves the returned config as the only profile and starts it through
 * importProfile. disconnect, cancelPendingCallbacks and stopVpn mark the state DISCONNECTED, post
 * it on the home-status event bus and cancel the home expiry timer. stopVpnQuietly stops the VPN
 * without touching state or the bus. Most methods catch and drop their exceptions.
 */
package o3

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.Build
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.fast.free.vpn.smooth.smoothhttp.SmoothRepository
import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity
import com.fast.free.vpn.smooth.smoothui.SmoothResultFailureActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConfigParser
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.SmoothOpenVPNVpnService
import de.blinkt.openvpn.core.IOpenVPNServiceInternal
import app.callback.SmoothCallback
import app.notify.NotificationHelper
import kotlin.math.abs
import config.AppSettings
import state.ConnectionState

object ConnectionController {

    /**
     * Built by requestServer. It stays in smoothPendingCallbacks until its own reportResult runs or
     * cancelPendingCallbacks clears the list.
     */
    class ServerCallback(
        private val smoothPendingCallbacks: ArrayList<SmoothCallback>,
        private val showBusyError: Boolean,
        private val activity: Activity,
        private val city: String?,
        private val vpnService: IOpenVPNServiceInternal?,
        private val smoothConnection: ServiceConnection
    ) : SmoothCallback {
        /**
         * Only setProcessing changes this. cancelPendingCallbacks sets it true on every pending callback,
         * and isProcessing returns it.
         */
        var busy = false

        /**
         * Returns busy as last set by setProcessing. reportResult never reads this flag, so a
         * callback marked processing by cancelPendingCallbacks still handles a late reply if it
         * gets one.
         */
        override fun isProcessing(): Boolean {
            traceDisconnect()
            return busy
        }

        override fun reportResult(
            smoothJson: String?,
            resultCode: SmoothCallback.ResultCode?
        ) {
            // Removing itself first keeps cancelPendingCallbacks, which walks the same list, from reaching a
            // callback that has already answered.
            if (smoothPendingCallbacks.contains(this)) {
                smoothPendingCallbacks.remove(this)
            }
            traceConnectPrepare()
            // A null reply skips the whole connect path; the busy-error handling further down
            // still runs for it.
            if (smoothJson != null) {
                try {
                    // A blank reply carries no config, so the VPN path is reset through stopVpn
                    // instead of being parsed.
                    if (smoothJson.isBlank()) {
                        traceDisconnect()
                        // city goes to stopVpn as notificationText, so on stopVpn's null-service
                        // branch it becomes the notification's text.
                        stopVpn(city, vpnService)
                    } else {
                        traceRequestServer()
                        val intent =
                            VpnService.prepare(SmoothApplication.instance)
                        // VpnService.prepare returns an intent only while the app lacks VPN
                        // permission. In that case only the permission screen is launched, and
                        // this reply's config is not bound, parsed or saved here.
                        if (intent != null) {
                            activity.startActivityForResult(
                                intent,
                                abs(-898533970)
                            )
                        } else {
                            traceDisconnect()
                            val localIntent = Intent(activity, SmoothOpenVPNVpnService::class.java)
                            localIntent.action = "de.blinkt.openvpn.START_SERVICE"
                            // BIND_AUTO_CREATE creates the service if it is not running and hands
                            // it to smoothConnection. The bind happens before parsing and is not
                            // undone here if parsing fails.
                            activity.bindService(
                                localIntent,
                                smoothConnection,
                                android.content.Context.BIND_AUTO_CREATE
                            )
                            val cp = ConfigParser()
                            traceConnectStart()
                            // The reply text is parsed as an OpenVPN config through a UTF-8 byte
                            // round trip. A parse or convert error lands in the outer catch, which
                            // stops the VPN and sets DISCONNECTED.
                            cp.parseConfig(
                                java.io.BufferedReader(
                                    java.io.InputStreamReader(
                                        java.io.ByteArrayInputStream(
                                            smoothJson.toByteArray(
                                                java.nio.charset.StandardCharsets.UTF_8
                                            )
                                        ),
                                        java.nio.charset.StandardCharsets.UTF_8
                                    )
                                )
                            )
                            traceValue()
                            val vp: VpnProfile = cp.convertProfile()
                            // The same literal is passed to profileManager.getProfileByName below, so both
                            // must change together.
                            vp.smoothName = "SmoothOPEVPN"
                            // The saved profile carries no credentials, blocks local LAN access
                            // and sets smoothAllowedAppsVpnAreDisallowed.
                            vp.smoothUsername = null
                            vp.smoothPassword = null
                            vp.smoothAllowLocalLAN = false
                            vp.smoothAllowedAppsVpnAreDisallowed = true
                            traceConnectPrepare()
                            val profileManager = ProfileManager.getInstance(SmoothApplication.instance)
                            // Clearing the list first leaves this as the only profile, and the
                            // list is saved before the lookup, so the lookup by name below can
                            // only return it.
                            profileManager.profiles.clear()
                            profileManager.addProfile(vp)
                            profileManager.saveProfileList(SmoothApplication.instance)
                            // getProfileByName reads back the profile just saved, and its
                            // checkProfile result decides whether the config is imported.
                            val savedProfile = profileManager.getProfileByName("SmoothOPEVPN")
                            traceDisconnect()
                            // A check result other than no_error_found stops any running VPN and
                            // marks DISCONNECTED without starting the connection.
                            if (savedProfile.checkProfile(SmoothApplication.instance) != R.string.no_error_found) {
                                SmoothOpenVPNVpnService.stopRunningVpn()
                                ConnectionState.state =
                                    SmoothConnectStatusEnum.DISCONNECTED
                            } else {
                                try {
                                    traceValue()
                                    // importProfile parses the same text again into a separate
                                    // temporary profile and starts the service with it. It catches
                                    // its own exceptions, so the catch here does not see its parse
                                    // or check failures.
                                    if (!smoothJson.isBlank()) {
                                        traceChange()
                                        importProfile(
                                            SmoothApplication.instance,
                                            smoothJson, "", ""
                                        )
                                        traceRequestServer()
                                    }
                                } catch (e: Exception) {
                                    traceDisconnect()
                                }
                                traceSetup()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // As for a failed profile check: the attempt ends disconnected.
                    SmoothOpenVPNVpnService.stopRunningVpn()
                    ConnectionState.state = SmoothConnectStatusEnum.DISCONNECTED
                }
            }

            // This runs whether or not a config arrived, but only when the caller asked for busy
            // errors and the code is BUSYERROR. It then opens the failure screen, marks and posts
            // DISCONNECTED and cancels the expiry timer. The block sits outside the try, so its
            // exceptions reach the caller of reportResult.
            if (showBusyError) {
                if (resultCode === SmoothCallback.ResultCode.BUSYERROR) {
                    traceDisconnect()
                    activity.startActivity(
                        Intent(
                            activity,
                            SmoothResultFailureActivity::class.java
                        )
                    )

                    traceDisconnect()
                    ConnectionState.state =
                        SmoothConnectStatusEnum.DISCONNECTED
                    LiveEventBus.get<SmoothConnectStatusEnum?>("Smooth_Event_Home_Status_2")
                        .post(ConnectionState.state)
                    SmoothHomeActivity.getExpireTimer().cancel()
                }
            }
        }

        override fun setProcessing(processing: Boolean) {
            traceRequestServer()
            busy = processing
        }
    }

    /**
     * Marks DISCONNECTED and processing before notifying anyone, then hands off to stopVpn, which
     * broadcasts and posts again.
     */
    fun disconnect(notificationText: String?, vpnService: IOpenVPNServiceInternal?) {
        try {
            traceDisconnect()
            ConnectionState.state = SmoothConnectStatusEnum.DISCONNECTED
            ConnectionState.processing = true
            traceRequestServer()
            SmoothApplication.instance.sendBroadcast(
                Intent(AppSettings.broadcastAction)
            )
            LiveEventBus.get<SmoothConnectStatusEnum?>("Smooth_Event_Home_Status_2")
                .post(ConnectionState.state)
            SmoothHomeActivity.getExpireTimer().cancel()
            traceValue()
            // stopVpn writes and posts DISCONNECTED again and repeats the broadcast, so observers
            // get more than one DISCONNECTED post from one call.
            stopVpn(notificationText, vpnService)
        } catch (e: Exception) {
        }
    }

    /**
     * Afterwards every dropped callback reports isProcessing true and the list is empty.
     */
    fun cancelPendingCallbacks(
        currentSmoothFlag: Int,
        disConnect: Boolean,
        notificationText: String?,
        vpnService: IOpenVPNServiceInternal?,
        smoothPendingCallbacks: ArrayList<SmoothCallback>
    ) {
        try {
            traceRequestServer()
            // A dropped callback that later gets reportResult finds itself absent from the list,
            // removes nothing and still processes the reply.
            for (call in smoothPendingCallbacks) {
                call.setProcessing(true)
            }
            traceDisconnect()
            // Clearing after the loop, not inside it, avoids changing the list while iterating it,
            // which would throw ConcurrentModificationException.
            smoothPendingCallbacks.clear()
            traceConnectPrepare()
            // Both branches post the current state and cancel the expiry timer. Only disConnect
            // runs stopVpn first, so its state gets posted twice.
            if (disConnect) {
                stopVpn(notificationText, vpnService)
                LiveEventBus.get<SmoothConnectStatusEnum?>("Smooth_Event_Home_Status_2")
                    .post(ConnectionState.state)
                SmoothHomeActivity.getExpireTimer().cancel()
                traceConnectStart()
            } else {
                LiveEventBus.get<SmoothConnectStatusEnum?>("Smooth_Event_Home_Status_2")
                    .post(ConnectionState.state)
                SmoothHomeActivity.getExpireTimer().cancel()
            }
        } catch (e: Exception) {

        }

    }


    /**
     * A null vpnService leads to SmoothOpenVPNVpnService.stopRunningVpn(), a DISCONNECTED post and
     * the notification. Otherwise the profile found under Build.MODEL is handed to
     * profileManager.saveProfile.
     */
    fun stopVpn(notificationText: String?, vpnService: IOpenVPNServiceInternal?) {
        try {
            traceDisconnect()
            // processing is set and the broadcast sent before the profile is marked disconnected,
            // so broadcast receivers already see processing as true.
            ConnectionState.processing = true
            SmoothApplication.instance.sendBroadcast(
                Intent(AppSettings.broadcastAction)
            )
            ProfileManager.setConnectedVpnProfileDisconnected(SmoothApplication.instance)
            traceRequestServer()
            // State is set to DISCONNECTED and posted before either branch stops the VPN, so the
            // UI update happens even if stopping throws.
            ConnectionState.state = SmoothConnectStatusEnum.DISCONNECTED
            LiveEventBus.get<SmoothConnectStatusEnum?>("Smooth_Event_Home_Status_2")
                .post(ConnectionState.state)
            SmoothHomeActivity.getExpireTimer().cancel()
            if (vpnService == null) {
                SmoothOpenVPNVpnService.stopRunningVpn()
                traceConnectPrepare()
                // This branch writes and posts DISCONNECTED a second time, and it repeats the
                // processing flag and the broadcast.
                ConnectionState.state = SmoothConnectStatusEnum.DISCONNECTED
                LiveEventBus.get<SmoothConnectStatusEnum?>("Smooth_Event_Home_Status_2")
                    .post(ConnectionState.state)
                ConnectionState.processing = true
                SmoothApplication.instance

                    .sendBroadcast(
                        Intent(AppSettings.broadcastAction)
                    )
                try {
                    val context = SmoothApplication.instance
                    val notification = NotificationHelper.buildNotification(context, notificationText)
                    // stopVpnQuietly uses the same ID, so either path replaces the other's
                    // notification instead of stacking a second one.
                    val NOTIFICATION_ID = 124683
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Notification failures are dropped in this inner catch, so the expiry timer
                    // below is still cancelled.
                    notificationManager.notify(NOTIFICATION_ID, notification)
                } catch (x: Exception) {

                }
                traceChange()
                SmoothHomeActivity.getExpireTimer().cancel()
            } else {
                traceChange()
                // With a bound service the VPN is stopped through it, and no notification is
                // posted on this branch.
                vpnService.stopVPN(true)
                traceDisconnect()
                val profileManager = ProfileManager.getInstance(SmoothApplication.instance)
                profileManager.saveProfile(
                    SmoothApplication.instance,
                    profileManager.getProfileByName(Build.MODEL)
                )
                traceConnectStart()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Unlike stopVpn, this never writes ConnectionState.state or posts to the event bus.
     */
    fun stopVpnQuietly(
        SmoothFlag: Int,
        notificationText: String?,
        vpnService: IOpenVPNServiceInternal?
    ) {
        try {
            traceRequestServer()
            // Sets processing, broadcasts and marks the profile disconnected just as stopVpn does;
            // only the state writes and bus posts are left out.
            ConnectionState.processing = true

            SmoothApplication.instance.sendBroadcast(
                Intent(AppSettings.broadcastAction)
            )
            ProfileManager.setConnectedVpnProfileDisconnected(SmoothApplication.instance)
            SmoothHomeActivity.getExpireTimer().cancel()


            traceSetup()
            // Same two branches as stopVpn. Without a service, the running VPN is stopped and a
            // notification goes out under the same ID. Otherwise the bound service is stopped and
            // the Build.MODEL profile is saved again.
            if (vpnService == null) {
                SmoothOpenVPNVpnService.stopRunningVpn()
                ConnectionState.processing = true
                SmoothApplication.instance

                    .sendBroadcast(
                        Intent(AppSettings.broadcastAction)
                    )


                try {
                    val context = SmoothApplication.instance
                    val notification = NotificationHelper.buildNotification(context, notificationText)
                    val NOTIFICATION_ID = 124683
                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.notify(NOTIFICATION_ID, notification)
                } catch (x: Exception) {

                }
                traceConnectPrepare()
                SmoothHomeActivity.getExpireTimer().cancel()
            } else {
                traceRequestServer()
                vpnService.stopVPN(true)
                traceDisconnect()
                val profileManager = ProfileManager.getInstance(SmoothApplication.instance)
                profileManager.saveProfile(
                    SmoothApplication.instance,
                    profileManager.getProfileByName(Build.MODEL)
                )


            }
        } catch (e: Exception) {
            traceChange()
        }
    }

    // Each trace function only draws a random number from its range and discards it.

    fun traceConnectStart() {
        (11..12).random()
    }

    fun traceConnectPrepare() {
        (1..2).random()
    }

    fun traceDisconnect() {
        (1..2).random()
    }

    fun traceChange() {
        (13..16).random()
    }

    fun traceSetup() {
        (1..2).random()
    }

    fun traceValue() {
        (1..2).random()
    }

    fun traceRequestServer() {
        (10..12).random()
    }

    fun requestServer(
        notificationText: String?,
        activity: Activity,
        city: String?,
        showBusyError: Boolean,
        vpnService: IOpenVPNServiceInternal?,
        smoothConnection: ServiceConnection,
        smoothPendingCallbacks: ArrayList<SmoothCallback>
    ) {

        try {
            traceDisconnect()
            // Clearing serverIp and serverDelay first means no values from an earlier server
            // remain while this request is pending.
            ConnectionState.serverIp = ""

            ConnectionState.serverDelay = 0L
            traceRequestServer()
            val cb: SmoothCallback = ServerCallback(
                smoothPendingCallbacks,
                showBusyError,
                activity,
                city,
                vpnService,
                smoothConnection
            )
            // Adding the callback before smoothGetServer keeps it in the list even if the reply
            // comes back before that call returns. That way reportResult can remove it and
            // cancelPendingCallbacks can reach it.
            smoothPendingCallbacks.add(cb)
            SmoothRepository.getInstance(activity).smoothGetServer(activity, 0, cb)
        } catch (e: Exception) {

        }

    }


    fun importProfile(
        context: android.content.Context,
        vpnConfigData: String,
        smoothUsername: String?,
        smoothPassword: String?
    ) {
        try {
            traceDisconnect()
            val cp = ConfigParser()
            cp.parseConfig(java.io.StringReader(vpnConfigData))
            val vp: VpnProfile = cp.convertProfile()
            traceSetup()
            // A failing check throws RemoteException carrying the check's message. The catch below
            // drops it, so no service is started and the caller is not told.
            val result = vp.checkProfile(context)
            if (result != R.string.no_error_found) throw android.os.RemoteException(
                context.getString(
                    vp.checkProfile(context)
                )
            )
            traceChange()
            // This temporary profile is named VPN and carries the given credentials, separate from
            // the SmoothOPEVPN profile that reportResult saves. reportResult passes empty strings
            // for both credentials.
            vp.smoothName = "VPN"
            vp.smoothUsername = smoothUsername
            vp.smoothPassword = smoothPassword
            vp.smoothProfileCreator = context.packageName
            traceValue()
            vp.smoothTemporaryProfile = true
            // The profile is set both as ProfileManager.temporaryProfile and through
            // setTemporaryProfile before the start intent is built from it.
            ProfileManager.temporaryProfile = vp
            ProfileManager.setTemporaryProfile(context, vp)
            val intent = vp.getStartServiceIntent(context)
            // From Android O, a service started while the app may be in the background has to be
            // started with startForegroundService.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            traceDisconnect()
        }

    }


}
