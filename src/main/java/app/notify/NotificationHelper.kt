package app.notify

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import state.ConnectionState
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum
import com.fast.free.vpn.smooth.smoothui.SmoothFirstActivity
import com.jeremyliao.liveeventbus.R

object NotificationHelper {


    fun buildNotification(vpnService: Context, text: String?): Notification {
        val builder: Notification
        // FLAG_IMMUTABLE is only passed from API 23 on; older versions pass no flags.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                vpnService,
                0,
                Intent(vpnService, SmoothFirstActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                vpnService,
                0,
                Intent(vpnService, SmoothFirstActivity::class.java),
                0
            )
        }
        // Title follows the connect status; any other status falls back to the app name.
        var title = if (ConnectionState.state == SmoothConnectStatusEnum.DISCONNECTED) {
            vpnService.getString(R.string.key_1_5_31_5)
        } else if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) {
            vpnService.getString(R.string.key_1_5_30_71)
        } else if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTING) {
            vpnService.getString(R.string.key_1_5_30_8)
        } else {
            vpnService.getString(R.string.app_name)
        }
        // Null or blank text replaces any status title with the app name.
        if (text.isNullOrBlank()) {
            title = vpnService.getString(R.string.app_name)
        }
        // The Notification.Builder constructor taking a channel id exists only from API 26; older
        // versions use NotificationCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a channel with this id must exist or nothing is shown.
            builder = Notification.Builder(vpnService, "Smooth_Channel_Id")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_app_1_4_3)
                .setContentIntent(pendingIntent)
                .build()
        } else {
            val notification =
                NotificationCompat.Builder(vpnService, "Smooth_Channel_Id")
            notification
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_app_1_4_3)
                .setContentIntent(pendingIntent)
            builder = notification.build()
        }

        return builder
    }
}
