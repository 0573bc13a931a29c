/*
 * Runs at process start. It stores a distribution channel and a region in ConnectionState, creates
 * a silent notification channel, then uses an IO coroutine to bind the OpenVPN status service, log
 * the newest exit reasons of the UI and ":openvpn" processes, and check app restrictions. Back on
 * the main thread, it starts ads, registers a tracker that raises background flags when the last
 * started activity stops, and queries the install referrer while no install data is stored.
 * instance is assigned before any of this, because the coroutine and the referrer builder both
 * read it.
 */
package com.fast.free.vpn.smooth.smoothbase

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.app.ApplicationExitInfo
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.app.Activity
import com.android.installreferrer.api.InstallReferrerClient
import com.fast.free.vpn.smooth.R
import com.google.android.gms.ads.MobileAds
import com.jeremyliao.liveeventbus.LiveEventBus
import de.blinkt.openvpn.core.SmoothOpenVPNStatusService
import app.ads.NativeAdManager
import app.prefs.ProductPrefs
import restrictions.AppRestrictions
import o3.InstallReferrerListener
import o3.RegionChecker
import state.ConnectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SmoothApplication : Application() {
    companion object {
        /**
         * Set at the start of onCreate, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: Application
    }

    /**
     * Counts started activities rather than tracking one activity, so switching screens never
     * looks like leaving the app. This class only sets the flags to true.
     */
    class ForegroundTracker : Application.ActivityLifecycleCallbacks {
        private var startedCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {
            // Start and stop calls come in pairs, so the count is zero exactly when no activity is
            // started. For example, A starts (1), B starts (2), A stops (1), B stops (0) and the
            // flags are raised.
            startedCount++
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            startedCount--
            if (startedCount == 0) {
                ConnectionState.inBackground = true
                NativeAdManager.bannerFlag = true
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The channel is read with "smooth" as the fallback argument, and this happens before the
        // region is worked out.
        ConnectionState.channel = RegionChecker.getChannel(this, "smooth")
        val telephonyManager = instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var region: String? = telephonyManager.simCountryIso
        // simCountryIso can be empty without a SIM, so the locale country is used instead. That
        // may also be empty, and the !! below checks only for null.
        if (region == null || region.equals("")) {
            region = instance.resources.configuration.locale.country
        }
        ConnectionState.region = region!!

        // Configured before any activity subscribes in SmoothBaseActivity, so every observer sees
        // these settings.
        LiveEventBus.config().autoClear(true).lifecycleObserverAlwaysActive(true)
        try {
            // Notification channels exist only on API 26 and up. The channel is minimum
            // importance, with no badge, light or sound, and hidden on the lock screen. Any
            // exception is swallowed so startup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "Smooth_Channel_Id",
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_MIN
                )
                channel.setShowBadge(false)
                channel.enableLights(false)
                channel.setSound(null, null)
                channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
                val notificationManager =
                    getSystemService(NotificationManager::class.java) as NotificationManager
                notificationManager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
        }
        // Runs off the main thread at background priority, so binding and the exit-reason query do
        // not delay the first screen.
        GlobalScope.launch(Dispatchers.IO) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            de.blinkt.openvpn.core.StatusListener().apply {
                val context = this@SmoothApplication.applicationContext
                val intent = Intent(context, SmoothOpenVPNStatusService::class.java).apply {
                    action = "de.blinkt.openvpn.START_SERVICE"
                }
                // cacheDir is set before bindService, so it is already in place when the
                // connection callback runs.
                cacheDir = context.cacheDir
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
                // getHistoricalProcessExitReasons needs API 30. A null package means this app, pid
                // 0 means any process, and at most 5 records are returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val activityManager =
                        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val exitReasons = activityManager.getHistoricalProcessExitReasons(
                        null,
                        0,
                        5
                    )
                    var uiExitReason: ApplicationExitInfo? = null
                    var osVpnExitReason: ApplicationExitInfo? = null
                    // Records ending in ":openvpn" go to the service slot and all others to the UI
                    // slot, and each slot keeps the newest timestamp. For example, :openvpn at
                    // 100, main at 200 and :openvpn at 150 give service 150 and UI 200. A slot
                    // with no match stays null.
                    for (info in exitReasons) {
                        if (info.processName.endsWith(":openvpn")) {
                            if (osVpnExitReason == null || info.timestamp > osVpnExitReason.timestamp) {
                                osVpnExitReason = info
                            }
                        } else if (uiExitReason == null || info.timestamp > uiExitReason.timestamp) {
                            uiExitReason = info
                        }
                    }
                    logExitNotification(osVpnExitReason, "Last exit reason reported by Android for Service Process: ")
                    logExitNotification(uiExitReason, "Last exit reason reported by Android for UI Process: ")
                }
                // Runs last on the same coroutine, so it follows the bind call.
                val restrictions = AppRestrictions.getInstance(SmoothApplication.instance)
                restrictions.checkRestrictions(SmoothApplication.instance)
            }
        }

        MobileAds.initialize(this)
        // Registered during onCreate, so the first activity's start is counted.
        registerActivityLifecycleCallbacks(ForegroundTracker())
        // Query the install referrer only while no install data has been stored
        val installData =
            ProductPrefs.getString("SmoothInstallData")
        // isEmpty is true for null or "", so the referrer is queried on every launch until
        // something stores SmoothInstallData. A failure is only printed.
        if (TextUtils.isEmpty(installData)) {
            try {
                val referrerClient =
                    InstallReferrerClient.newBuilder(instance).build()
                referrerClient.startConnection(InstallReferrerListener(referrerClient))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
