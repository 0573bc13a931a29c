package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothResultSuccessActivity
import android.text.format.Formatter

/**
 * Formatting is delegated entirely to the platform's short file size format.
 */
suspend fun smoothFormatDownOrUpData(activity: SmoothResultSuccessActivity, size: Long): String? {
    return Formatter.formatShortFileSize(activity, size)
}
