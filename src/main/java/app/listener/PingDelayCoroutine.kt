/*
 * Measures ping delay to a fixed host, stores it in elapsedMs, then navigates to the test.
 */
package app.listener

import com.fast.free.vpn.smooth.smoothhttp.SmoothNetUtil
import com.fast.free.vpn.smooth.smoothui.SmoothNetActivity

/**
 * 测量 Ping 延迟并保存，随后继续后续流程。
 */
suspend fun SmoothNetActivity.pingDelay() {
    elapsedMs = SmoothNetUtil.smoothPingDelay("www.google.com", 0)
    navigateToTest()
}
