/*
 * Shows a connection or disconnection report screen with server city, IP, flag, ping, usage and
 * live traffic figures. The report kind comes from the launching intent, and the labels are chosen
 * from it. VPN byte-count callbacks and a traffic broadcast keep the figures and elapsed time
 * current while the screen is open. While connected, the largest per-interval differences are
 * stored in ConnectionState; in any other state those stored values are shown instead. Leaving the
 * screen returns to the home screen and requests an interstitial ad.
 */
package com.fast.free.vpn.smooth.smoothui

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.Formatter
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import app.ads.NativeAdManager
import app.listener.ResultSuccessAdListener
import com.bumptech.glide.Glide
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.fast.free.vpn.smooth.smoothhttp.SmoothNetUtil
import config.AppSettings
import state.ConnectionState
import databinding.ResultSuccessBinding
import de.blinkt.openvpn.core.VpnStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.prefs.AdPrefs
import app.prefs.NodePrefs
import app.prefs.ServerPrefs
import o3.RegionChecker
import java.util.Locale

class SmoothResultSuccessActivity : SmoothBaseActivity<ResultSuccessBinding>(), VpnStatus.ByteCountListener {

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun getBinding(activity: SmoothResultSuccessActivity): ResultSuccessBinding =
            activity.viewBinding as ResultSuccessBinding
    }

    /**
     * The string values must match the "smoothOkReportType" extra exactly, because the when in
     * initSmoothData compares them by string equality.
     */
    enum class ReportType(val okReportType: String) {
        Connect("Connection Report"),
        DisConnect("Disconnection Report")
    }

    /**
     * This is null when the extra is absent. In that case the title is empty and neither label
     * branch runs, so the layout's own label text stays.
     */
    private val reportType: String? by lazy {
        intent.getStringExtra("smoothOkReportType")
    }

    // Refreshes the elapsed time text when the traffic broadcast arrives
    private inner class TrafficReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // The receiver is registered for this action only, but the check still filters any
                // other intent that arrives.
                if (intent.action == AppSettings.trafficAction) {
                    getBinding(this@SmoothResultSuccessActivity).timeText.text =
                        String.format(Locale.US, "%s", ConnectionState.elapsedText)
                }
            } catch (ignore: Exception) {
            }
        }
    }

    private val receiver: TrafficReceiver by lazy { TrafficReceiver() }

    // Splits a formatted byte count into its number and unit
    private suspend fun formatByteSize(
        context: SmoothResultSuccessActivity,
        bytes: Long
    ): Array<String> = withContext(Dispatchers.IO) {
        // The formatter's output is split on a plain space or a non-breaking space. For example,
        // "1.5 MB" gives ["1.5", "MB"]. If there is no separator, the unit falls back to an empty
        // string, and the caller then shows the number followed by a trailing space.
        val parts = Formatter.formatShortFileSize(context, bytes).split(' ', '\u00a0')
        arrayOf(parts[0], parts.getOrElse(1) { "" })
    }

    // Keeps the largest incoming difference for the disconnection report
    private suspend fun saveMaxDiffIn(diffInByte: Long) {
        withContext(Dispatchers.IO) {
            // The incoming difference is stored in totalOut. The non-connected branch of
            // smoothUpdateByteCount reads totalOut back as the upload value.
            if (diffInByte > ConnectionState.totalOut) {
                ConnectionState.totalOut = diffInByte
            }
        }
    }

    // Keeps the largest outgoing difference for the disconnection report
    private suspend fun saveMaxDiffOut(diffOutByte: Long) {
        withContext(Dispatchers.IO) {
            // The outgoing difference is stored in totalIn. The non-connected branch reads totalIn
            // back as the download value, which matches the connected branch showing diffOutByte
            // as download.
            if (diffOutByte > ConnectionState.totalIn) {
                ConnectionState.totalIn = diffOutByte
            }
        }
    }

    override fun inflateBinding(): ResultSuccessBinding {
        return ResultSuccessBinding.inflate(layoutInflater)
    }

    override fun initListeners() = initSmoothData()

    @SuppressLint("SetTextI18n")
    fun initSmoothData() {
        try {
            // This call is paired with VpnStatus.removeByteCountListener in onDestroy.
            VpnStatus.addByteCountListener(this)
            getBinding(this).backButton.setOnClickListener { onBackPressed() }
            getBinding(this).titleText.text = reportType
            getBinding(this).usageText.text = "Usage：" +
                    ServerPrefs.getString("SmoothServerRate")

            // Any other reportType value leaves both labels unchanged.
            when (reportType) {
                ReportType.Connect.okReportType -> {
                    getBinding(this).downloadLabel.text = "Download"
                    getBinding(this).uploadLabel.text = "Upload"
                }
                ReportType.DisConnect.okReportType -> {
                    getBinding(this).downloadLabel.text = "Maximum Download"
                    getBinding(this).uploadLabel.text = "Maximum Upload"
                }
            }

            lifecycleScope.launch(Dispatchers.IO) {
            }

            getBinding(this).cityText.text = NodePrefs.getCity()
            getBinding(this).ipText.text = "Ip: " + NodePrefs.getIp()
            getBinding(this).timeText.text =
                String.format(Locale.US, "%s", ConnectionState.elapsedText)

            lifecycleScope.launch(Dispatchers.Main) {
                Glide.with(this@SmoothResultSuccessActivity)
                    .load(
                        RegionChecker.loadRegionIcon(
                            NodePrefs.getEnName()
                        )
                    )
                    .transform(CircleCrop())
                    .into(getBinding(this@SmoothResultSuccessActivity).flagImage)

                // The ping text is built off the main thread because a live ping may be needed. A
                // blank or null IP short-circuits to "N/A".
                val pingDelay = withContext(Dispatchers.IO) {
                    val ip = NodePrefs.getIp()
                    if (ip.isNullOrBlank()) "N/A" else {
                        val pingTime = NodePrefs.getDelay()
                        // When the stored delay is exactly 10000, six pings are run and their
                        // combined result is divided by six. For example, a return of 300 shows
                        // "50ms". Any other stored value is shown unchanged.
                        val delay = if (10000L == pingTime) {
                            SmoothNetUtil.smoothPingDelay(ip, 6) / 6
                        } else pingTime
                        "${delay}ms"
                    }
                }
                getBinding(this@SmoothResultSuccessActivity).pingText.text = "Ping: $pingDelay"
            }
        } catch (ignore: Exception) {
        }
    }

    override fun initViews() {
        try {
            getBinding(this).adTemplate.visibility = View.GONE
            if (AdPrefs.canShowAd(5)) {
                NativeAdManager.loadBanner(5, "smooth", ResultSuccessAdListener(this))
            }
            // The receiver is unregistered in onDestroy. Until then, each traffic broadcast
            // refreshes timeText.
            registerReceiver(receiver, IntentFilter().apply {
                addAction(AppSettings.trafficAction)
            })
        } catch (ignore: Exception) {
        }
    }

    @SuppressLint("SetTextI18n")
    override fun smoothUpdateByteCount(
        inByte: Long,
        outByte: Long,
        diffInByte: Long,
        diffOutByte: Long
    ) {
        try {
            // The state is read once per callback. Only the CONNECTED state updates the stored
            // maxima; every other state shows the stored maxima, so a disconnection report stays
            // fixed.
            when (ConnectionState.state) {
                SmoothConnectStatusEnum.CONNECTED -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Download shows diffOutByte and upload shows diffInByte. Each value is
                        // formatted on the IO dispatcher and then written back to the views on the
                        // main dispatcher.
                        val downSizeArr = formatByteSize(this@SmoothResultSuccessActivity, diffOutByte)
                        val upSizeArr = formatByteSize(this@SmoothResultSuccessActivity, diffInByte)
                        getBinding(this@SmoothResultSuccessActivity).downloadValue.text = "${downSizeArr[0]} ${downSizeArr[1]}"
                        getBinding(this@SmoothResultSuccessActivity).uploadValue.text = "${upSizeArr[0]} ${upSizeArr[1]}"
                        saveMaxDiffIn(diffInByte)
                        saveMaxDiffOut(diffOutByte)
                    }
                }
                else -> {
                    lifecycleScope.launch(Dispatchers.Main) {
                        val downSizeArr = formatByteSize(this@SmoothResultSuccessActivity, ConnectionState.totalIn)
                        val upSizeArr = formatByteSize(this@SmoothResultSuccessActivity, ConnectionState.totalOut)
                        getBinding(this@SmoothResultSuccessActivity).downloadValue.text = "${downSizeArr[0]} ${downSizeArr[1]}"
                        getBinding(this@SmoothResultSuccessActivity).uploadValue.text = "${upSizeArr[0]} ${upSizeArr[1]}"
                    }
                }
            }
        } catch (ignore: Exception) {
        }
    }

    fun returnToHome() {
        // FLAG_ACTIVITY_NEW_TASK is the only flag set on this intent.
        startActivity(Intent(this, SmoothHomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
        // The ad slot depends on whether the connection state is CONNECTED at the moment of
        // return, not on the report type.
        InterstitialAdManager.showAd(
            this,
            if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) 7 else 8,
            "smooth"
        )
    }

    override fun onBackPressed() {
        // The superclass call runs first. After it, bannerFlag is set and returnToHome starts the
        // home screen and shows the interstitial.
        super.onBackPressed()
        try {
            NativeAdManager.bannerFlag = true
            returnToHome()
        } catch (ignore: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The listener is removed before the receiver is unregistered and the callback is
            // cleared. All three steps share one try block, so an exception in an earlier step
            // skips the later ones.
            VpnStatus.removeByteCountListener(this)
            unregisterReceiver(receiver)
            NativeAdManager.callback = null
        } catch (ignore: Exception) {
        }
    }
}
