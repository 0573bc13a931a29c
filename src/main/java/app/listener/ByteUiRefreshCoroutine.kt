/*
 * Forwards the home screen's byte count to RegionChecker.reportByteCount.
 */
package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity
import o3.RegionChecker

suspend fun SmoothHomeActivity.smoothReportHomeByteCount(smoothByte: Long) = run {
    RegionChecker.reportByteCount(smoothByte)
}
