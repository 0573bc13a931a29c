/*
 * Builds a notification that opens SmoothFirstActivity when tapped, with a title chosen from the
 * shared ConnectionState and the caller's text as the body. It only builds the Notification and
 * neither posts it nor creates the channel, so the caller must show it and must have created
 * "Smooth_Channel_Id" on API 26 and later.
 */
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
import com.fast.free.vpn.smooth.R

object NotificationHelper {


    fun buildNotification(context: Context, text: String?): Notification {
        val notification: Notification
        // FLAG_IMMUTABLE is only defined from API 23, so older devices pass 0 flags; both branches
        // use request code 0 and the same intent.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context,
                0,
                Intent(context, SmoothFirstActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                0,
                Intent(context, SmoothFirstActivity::class.java),
                0
            )
        }
        // Maps DISCONNECTED, CONNECTED and CONNECTING to their own strings; any other state falls
        // back to the app name.
        var title = if (ConnectionState.state == SmoothConnectStatusEnum.DISCONNECTED) {
            context.getString(R.string.key_1_5_31_5)
        } else if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTED) {
            context.getString(R.string.key_1_5_30_71)
        } else if (ConnectionState.state == SmoothConnectStatusEnum.CONNECTING) {
            context.getString(R.string.key_1_5_30_8)
        } else {
            context.getString(R.string.app_name)
        }
        // A null or blank body overrides the state title, so CONNECTING with text "" still shows
        // the app name.
        if (text.isNullOrBlank()) {
            title = context.getString(R.string.app_name)
        }
        // The platform builder that takes a channel id needs API 26; older versions build through
        // NotificationCompat with the same title, text, icon and intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = Notification.Builder(context, "Smooth_Channel_Id")
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_app_1_4_3)
                .setContentIntent(pendingIntent)
                .build()
        } else {
            val builder =
                NotificationCompat.Builder(context, "Smooth_Channel_Id")
            builder
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.mipmap.ic_app_1_4_3)
                .setContentIntent(pendingIntent)
            notification = builder.build()
        }

        return notification
    }
}
