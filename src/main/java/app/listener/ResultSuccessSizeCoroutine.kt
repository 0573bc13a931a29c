package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothResultSuccessActivity
import utils.FormatUtils

/**
 * Formatting is delegated entirely to FormatUtils.formatSize.
 */
suspend fun smoothFormatDownOrUpData(activity: SmoothResultSuccessActivity, size: Long): String? {
    return FormatUtils.formatSize(size)
}
