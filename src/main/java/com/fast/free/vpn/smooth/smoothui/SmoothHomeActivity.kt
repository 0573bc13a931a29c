/*
 * Drives the home screen from two sources: bus events handled by HomeObserver, and the engine's
 * state and byte callbacks from VpnStatus. A CONNECTED or DISCONNECTED state updates the shared
 * ConnectionState, notifies other parts by broadcast, bus post and notification, and may open the
 * result screen once. While connected, a coroutine ticks once a second to derive the elapsed time
 * from connectStartTime. Listeners are added at the end of initViews and removed in onDestroy.
 */
package com.fast.free.vpn.smooth.smoothui

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.action.PostConnectEventAction
import app.ads.NativeAdManager
import app.callback.SmoothCallback
import app.listener.ConnectTimeoutTimer
import app.listener.HomeClickListener
import app.listener.HomeObserver
import app.listener.LottieCompositionListener
import app.listener.HomeBannerAdListener
import app.listener.smoothSyncNodeInfoCache
import app.listener.smoothReportHomeByteCount
import app.notify.NotificationHelper
import app.prefs.AdPrefs
import app.prefs.NodePrefs
import com.airbnb.lottie.LottieCompositionFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.fast.free.vpn.smooth.smoothhttp.SmoothNetUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import config.AppSettings
import databinding.HomeBinding
import de.blinkt.openvpn.core.IOpenVPNServiceInternal
import de.blinkt.openvpn.core.VpnStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o3.Analytics
import o3.ConnectionController
import o3.RegionChecker
import state.ConnectionState
import java.util.Locale

/**
 * Main screen: the chosen line, the connect state with elapsed time and delay, the connect button
 * and the tools. Connect and line events arrive through HomeObserver; the engine's states arrive
 * from its status class and are turned into the app's connect status here.
 */
class SmoothHomeActivity : SmoothBaseActivity<HomeBinding>(), VpnStatus.StateListener, VpnStatus.ByteCountListener {

    /**
     * Companion members are shared by every home screen instance in the process.
     */
    companion object {
        /** Connect timeout of the current attempt; each home screen sets its own on create. */
        @get:JvmName("expireTimerValue")
        lateinit var expireTimer: ConnectTimeoutTimer

        /**
         * The property getter is renamed to expireTimerValue, so this explicit getter gives Java
         * callers getExpireTimer; calling it before any home screen has run initViews throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getExpireTimer(): ConnectTimeoutTimer = expireTimer

        /**
         * 20 s, handed to ConnectTimeoutTimer together with a 1000 ms step.
         */
        const val CONNECT_TIMEOUT_MS = 20000L

        /** Whether the engine was last seen connected; shared by every home screen. */
        private var engineConnected = false
    }

    /** True while the engine is bringing a tunnel up; connect and line events wait meanwhile. */
    var engineStarting = false
    /**
     * Wall-clock ms at which the connection began; 0 means not set, and the ticker counts elapsed
     * time from it.
     */
    var connectStartTime = 0L
    /**
     * Set and cleared by vpnConnection; null until the service is bound, and passed as is to
     * ConnectionController.
     */
    var vpnService: IOpenVPNServiceInternal? = null
    /**
     * One-shot flag read by openReport; setting it before a state change makes that change open
     * the result screen.
     */
    var showResult = false
    var reconnectPending = false
    /**
     * When false, runIfNetworkReady drops the action even with a network.
     */
    var canRunAction = true
    /** Set when an attempt ended in the failure screen; reported once home is back in front. */
    var reportEnabled = false
    val permission = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    val requestCode = 1001
    /**
     * Handed to ConnectionController when the VPN consent result arrives, whether the server is
     * requested or the callbacks cancelled.
     */
    val smoothPendingCallbacks = ArrayList<SmoothCallback>()
    /**
     * The single elapsed-time loop; startElapsedTicker cancels it before starting another, so two
     * never run at once.
     */
    private var ticker: Job? = null

    val vpnConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The safe cast leaves vpnService null when the binder is not of that interface.
            vpnService = service as? IOpenVPNServiceInternal
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            vpnService = null
        }
    }

    override fun inflateBinding(): HomeBinding = HomeBinding.inflate(layoutInflater)

    override fun initViews() {
        // Each create replaces the shared timer with one bound to this screen.
        expireTimer = ConnectTimeoutTimer(this, CONNECT_TIMEOUT_MS, 1000L)
        // Both connect keys go to kind 0, so either event is handled the same way.
        observe("Smooth_Event_Connect", 0)
        observe("Smooth_Event_Connect_2", 0)
        observe("Smooth_Event_Info_1", 1)
        observe("Smooth_Event_Connect_3", 2)
        observe("Smooth_Event_Home_Status", 3)
        observe("Smooth_Event_Home_Status_2", 4)
        observe("Smooth_Event_Update_1", 5)
        observe("Smooth_Event_Info_2", 6)
        val city = NodePrefs.getCity()
        // A blank or missing city keeps the layout's own text.
        if (!city.isNullOrBlank()) binding.regionText.text = city
        updateRegionIcon()
        LottieCompositionFactory.fromRawRes(this, R.raw.home_connecting)
            .addListener(LottieCompositionListener(binding.connectLottie))
        // The banner stays hidden until HomeBannerAdListener has an ad; slot 6 is loaded only when
        // AdPrefs allows it.
        binding.smoothHomeBannerAdView.visibility = View.GONE
        if (AdPrefs.canShowAd(6)) NativeAdManager.loadBanner(6, "smooth", HomeBannerAdListener(this))
        // Turns the stored state into updateConnectUi codes; any state other than connected or
        // connecting shows disconnected.
        updateConnectUi(
            when (ConnectionState.state) {
                SmoothConnectStatusEnum.CONNECTED -> 2
                SmoothConnectStatusEnum.CONNECTING -> 3
                else -> 1
            }
        )
        if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) {
            // Restores the start time from the stored elapsed seconds, e.g. 125 s gives now −
            // 125000 ms, so the ticker resumes at 00:02:05 rather than at zero.
            connectStartTime = System.currentTimeMillis() - ConnectionState.elapsedSeconds * 1000
            startElapsedTicker()
        }
        VpnStatus.addStateListener(this)
        VpnStatus.addByteCountListener(this)
    }

    private fun observe(key: String, kind: Int) {
        // This activity is the lifecycle owner, so each observer is tied to this screen's
        // lifecycle.
        LiveEventBus.get<Any?>(key).observe(this, HomeObserver(this, kind))
    }

    override fun initListeners() {
        // One HomeClickListener per view, told apart by kinds 0 to 6; the connect button and its
        // animation get 4 and 5.
        binding.pingButton.setOnClickListener(HomeClickListener(this, 0))
        binding.netTestButton.setOnClickListener(HomeClickListener(this, 1))
        binding.locationButton.setOnClickListener(HomeClickListener(this, 2))
        binding.moreButton.setOnClickListener(HomeClickListener(this, 3))
        binding.connectButton.setOnClickListener(HomeClickListener(this, 4))
        binding.connectLottie.setOnClickListener(HomeClickListener(this, 5))
        binding.lineLayout.setOnClickListener(HomeClickListener(this, 6))
    }

    /** Runs the action only with a network (else the net error dialog) and while no connect runs. */
    fun runIfNetworkReady(action: () -> Unit) {
        // With no network the error dialog is requested and the action is skipped whatever
        // canRunAction holds.
        if (!SmoothNetUtil.smoothCheckNetWork("smooth")) {
            LiveEventBus.get<Any>("SmoothPopErrorNet").post(1)
            return
        }
        if (canRunAction) action()
    }

    /** Connects when disconnected, disconnects when connected. */
    fun onConnectClick() {
        // Taps while connecting, or in any other state, do nothing.
        when (ConnectionState.state) {
            SmoothConnectStatusEnum.DISCONNECTED -> PostConnectEventAction.invoke()
            SmoothConnectStatusEnum.CONNECTED -> {
                // Raised before disconnecting so the DISCONNECTED state that follows opens the
                // disconnect report.
                showResult = true
                ConnectionController.disconnect(NodePrefs.getCity(), vpnService)
            }
            else -> {}
        }
    }

    /** 1 disconnected, 2 connected, 3 connecting. */
    fun updateConnectUi(kind: Int) {
        // The connecting case leaves timeText's visibility as it was.
        when (kind) {
            2 -> {
                binding.statusText.setText(R.string.home_connected)
                binding.connectButton.setText(R.string.home_disconnect)
                binding.timeText.visibility = View.VISIBLE
                binding.connectLottie.cancelAnimation()
            }
            3 -> {
                binding.statusText.setText(R.string.home_connecting)
                binding.connectButton.setText(R.string.home_connecting)
                binding.connectLottie.playAnimation()
            }
            else -> {
                binding.statusText.setText(R.string.home_disconnected)
                binding.connectButton.setText(R.string.home_connect)
                binding.timeText.visibility = View.GONE
                binding.connectLottie.cancelAnimation()
            }
        }
    }

    fun updateRegionIcon() {
        // The icon is looked up by the line's English name and cropped to a circle.
        Glide.with(this)
            .load(RegionChecker.loadRegionIcon(NodePrefs.getEnName()))
            .transform(CircleCrop())
            .into(binding.regionIcon)
    }

    fun resetByteUi() {
        binding.delayText.setText(R.string.home_no_delay)
    }

    override fun smoothUpdateByteCount(inByte: Long, outByte: Long, diffInByte: Long, diffOutByte: Long) {
        // Only the inbound difference is reported; the coroutine belongs to this screen's
        // lifecycle scope.
        lifecycleScope.launch { smoothReportHomeByteCount(diffInByte) }
    }

    override fun smoothUpdateState(state: String, message: String) {
        // Only three engine states matter here; any other string is ignored.
        when (state) {
            "CONNECTING" -> engineStarting = true
            "CONNECTED" -> {
                engineStarting = false
                // A second CONNECTED without a DISCONNECTED between them changes nothing.
                if (engineConnected) return
                engineConnected = true
                // The attempt succeeded, so its timeout must not fire.
                expireTimer.cancel()
                ConnectionState.state = SmoothConnectStatusEnum.CONNECTED
                ConnectionState.processing = false
                // New connection: the peaks of the last one no longer apply.
                ConnectionState.totalIn = 0
                ConnectionState.totalOut = 0
                ConnectionState.maxUpByte = 0
                ConnectionState.maxDownByte = 0
                // Keeps a start time already restored in initViews; otherwise the connection
                // starts now.
                if (connectStartTime == 0L) connectStartTime = System.currentTimeMillis()
                lifecycleScope.launch { smoothSyncNodeInfoCache() }
                // The state is already CONNECTED here; the ticker's loop needs it, and would end
                // at once if started before the state was set.
                onStatusChanged()
                startElapsedTicker()
                Analytics.trackEvent(Analytics.VpnResult.Success)
                openReport(SmoothResultSuccessActivity.ReportType.Connect)
            }
            "DISCONNECTED" -> {
                engineStarting = false
                // A DISCONNECTED with no prior CONNECTED, such as a failed attempt, is ignored.
                if (!engineConnected) return
                engineConnected = false
                ticker?.cancel()
                // Cleared so the next connection takes a fresh start time.
                connectStartTime = 0L
                ConnectionState.state = SmoothConnectStatusEnum.DISCONNECTED
                // Before the status post: a line switch connects again from it and needs showResult for that report.
                openReport(SmoothResultSuccessActivity.ReportType.DisConnect)
                onStatusChanged()
                Analytics.trackEvent(Analytics.VpnResult.DisConnect)
            }
        }
    }

    private fun onStatusChanged() {
        // Status goes out three ways; a failure while building or posting the notification is
        // swallowed so the broadcast and bus post still happen.
        sendBroadcast(Intent(AppSettings.broadcastAction))
        LiveEventBus.get<SmoothConnectStatusEnum>("Smooth_Event_Home_Status_2").post(ConnectionState.state)
        try {
            // Posting with the same id replaces the previous status notification instead of adding
            // another.
            val notification = NotificationHelper.buildNotification(this, NodePrefs.getCity())
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(124683, notification)
        } catch (e: Exception) {
        }
    }

    private fun openReport(type: SmoothResultSuccessActivity.ReportType) {
        // Consumes showResult, so one state change opens at most one report.
        if (!showResult) return
        showResult = false
        startActivity(
            Intent(this, SmoothResultSuccessActivity::class.java)
                .putExtra("smoothOkReportType", type.okReportType)
        )
    }

    private fun startElapsedTicker() {
        ticker?.cancel()
        ticker = lifecycleScope.launch {
            // Ends by itself once the state leaves CONNECTED, or when cancelled.
            while (ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) {
                // Derived from the start time each tick, so a late tick does not make the count
                // drift.
                val seconds = (System.currentTimeMillis() - connectStartTime) / 1000
                ConnectionState.elapsedSeconds = seconds
                ConnectionState.elapsedText =
                    String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
                binding.timeText.text = ConnectionState.elapsedText
                // Sent every second while connected, after the elapsed text is stored.
                sendBroadcast(Intent(AppSettings.trafficAction))
                delay(1000)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The VPN consent asked for by ConnectionController: granted, the server is asked again;
        // refused, the attempt ends.
        if (requestCode != 898533970) return
        if (resultCode == RESULT_OK) {
            ConnectionController.requestServer(
                "smooth", this, NodePrefs.getCity(), true, vpnService, vpnConnection, smoothPendingCallbacks
            )
        } else {
            Analytics.trackEvent(Analytics.VpnResult.Cancel)
            ConnectionController.cancelPendingCallbacks(2, true, NodePrefs.getCity(), vpnService, smoothPendingCallbacks)
        }
    }

    override fun onResume() {
        super.onResume()
        // One-shot: a failed attempt is tracked once, on the next resume.
        if (reportEnabled) {
            reportEnabled = false
            Analytics.trackEvent(Analytics.VpnResult.Failure)
        }
    }

    override fun onDestroy() {
        // Removed first, so VpnStatus stops calling into this destroyed screen.
        VpnStatus.removeStateListener(this)
        VpnStatus.removeByteCountListener(this)
        ticker?.cancel()
        try {
            // unbindService throws IllegalArgumentException when the service was never bound; that
            // is ignored here.
            unbindService(vpnConnection)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }
}
