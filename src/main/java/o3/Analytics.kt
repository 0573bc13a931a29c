/*
 * Sends app events: purchases go to the Facebook AppEventsLogger, while value and VPN connection
 * events go through SmoothRepository. trackEvent builds a connect_event parameter map from the
 * stored node id, the server id and a VpnResult code. The two enums only supply those codes and
 * action names.
 */
package o3

import com.facebook.appevents.AppEventsLogger
import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import com.fast.free.vpn.smooth.smoothhttp.SmoothRepository
import java.math.BigDecimal
import java.util.Currency
import java.util.HashMap
import app.prefs.AdPrefs
import app.prefs.NodePrefs
import app.prefs.ServerPrefs

object Analytics {

    fun logPurchase(currencyCode: String, valueMicros: Long) {
        try {
            val logger = AppEventsLogger.newLogger(SmoothApplication.instance)
            // valueMicros 4990000 gives 4.99. Dividing by 10^6 always terminates, so divide
            // does not throw.
            val amount = BigDecimal(valueMicros).divide(BigDecimal(1000000.0))
            // An unknown currency code throws here, so nothing is logged and SmoothFirstConnected
            // stays unchanged.
            val currency = Currency.getInstance(currencyCode)
            logger.logPurchase(amount, currency)
            AdPrefs.putValue("SmoothFirstConnected", false)

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Each outcome maps to the integer that trackEvent sends as backState.
     */
    enum class VpnResult(private val smoothVpnType: Int) {
        Success(1),
        Cancel(2),
        Failure(3),
        DisConnect(4);

        fun getVpnType(): Int {
            return smoothVpnType
        }
    }

    enum class TrackType(private val smoothTrackType: String) {
        User("save_user"),
        Vpn("connect_event");

        fun getTrackType(): String {
            return smoothTrackType
        }
    }

    // Only draws a random number from 10..12 and discards it.
    fun traceTrack() {
        (10..12).random()
    }

    fun trackValue(
        category: String?,
        action: String?,
        label: String?,
        smoothType: String,
        smoothMicros: String
    ) {
        (12..13).random()
        // A null category, action or label is sent as an empty string; smoothType and smoothMicros
        // pass through unchanged.
        SmoothRepository.getInstance(SmoothApplication.instance)
            .smoothValue(category.orEmpty(), action.orEmpty(), label.orEmpty(), smoothType, smoothMicros)
        traceTrack()
    }

    fun trackEvent(result: VpnResult) {
        traceTrack()
        (12..13).random()
        val repository =
            SmoothRepository.getInstance(SmoothApplication.instance)
        val actionType = TrackType.Vpn.getTrackType()
        val params = HashMap<String, String>()
        // Missing ids become empty strings, so all three keys are always sent.
        params["packingId"] = NodePrefs.getId() ?: ""
        params["machineNum"] = ServerPrefs.getString("SmoothServerId") ?: ""
        // backState is the enum's code as text, e.g. Failure sends "3".
        params["backState"] = result.getVpnType().toString()
        repository.smoothTrackEvent(actionType, params)
    }


}
