/*
 * Runs six ping measurements one after another on the thread that calls run, recording each result
 * on the activity in the fixed host order below.
 */
package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothPingActivity

class PingUrlsTask(private val activity: SmoothPingActivity) : Runnable {
    override fun run() {
        SmoothPingActivity.recordPingResult(activity,"www.google.com")
        SmoothPingActivity.recordPingResult(activity,"www.facebook.com")
        SmoothPingActivity.recordPingResult(activity,"www.tiktok.com")
        SmoothPingActivity.recordPingResult(activity,"www.youtube.com")
        SmoothPingActivity.recordPingResult(activity,"www.twitter.com")
        SmoothPingActivity.recordPingResult(activity,"www.instagram.com")
    }
}
