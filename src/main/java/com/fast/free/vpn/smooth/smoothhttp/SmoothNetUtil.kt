/*
 * Reports network state through the application context: whether any Wi-Fi or mobile network is
 * connected, the active network's type, and an average round-trip time to a host. The round-trip
 * time is measured by running the system ping command. The methods share no state, and each call
 * queries ConnectivityManager or starts a new process. smoothPingDelay blocks its caller until
 * ping finishes.
 */
package com.fast.free.vpn.smooth.smoothhttp

import android.content.Context
import android.net.ConnectivityManager

import com.fast.free.vpn.smooth.smoothbase.SmoothApplication

import java.io.BufferedReader
import java.io.InputStreamReader

object SmoothNetUtil {

    private const val TAG = "SmoothNetUtil"

   
    /**
     * Scans every network rather than only the active one, and is true if either a Wi-Fi or a
     * mobile entry is connected; any exception during the scan yields false.
     */
    fun smoothCheckNetWork(smoothRandom: String): Boolean {
        var smoothHasWifi = 0
        var smoothHasMobile = 0
        smoothRandom1()
        try {
            val cm = SmoothApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            for (innerInfo in cm.allNetworkInfo) {
                if (innerInfo.typeName.equals("wifi", ignoreCase = true) && innerInfo.isConnected) {
                    smoothHasWifi = 1
                }
                if (innerInfo.typeName.equals("mobile", ignoreCase = true) && innerInfo.isConnected) {
                    smoothHasMobile = 1
                }
            }
            smoothRandom2()
        } catch (ex: Exception) {
            smoothHasWifi = 0
            smoothHasMobile = 0
        }
        return smoothHasWifi != 0 || smoothHasMobile != 0
    }

    private fun smoothRandom1() {}

    fun smoothNetWorkType(): String {
        val smoothCm = SmoothApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives "UnKnow", the same result as any type other than Wi-Fi or
        // mobile.
        val smoothInfo = smoothCm.activeNetworkInfo ?: return "UnKnow"
        if (smoothInfo.type == ConnectivityManager.TYPE_WIFI) return "WiFi"
        return if (smoothInfo.type == ConnectivityManager.TYPE_MOBILE) "Mobile" else "UnKnow"
    }

    private fun smoothRandom2() {
        (1..3).random()
    }

    fun smoothPingDelay(smoothNodeIp: String, smoothRandomInt: Int): Long {
        smoothRandom2()
        // Returned when ping fails, when no summary line appears or when parsing throws, so
        // callers get a large delay instead of an error.
        var reply: Long = 10000
        var ipProcess: Process? = null
        try {
            // Sends four pings 0.2 seconds apart, and each reply is awaited for at most one
            // second.
            ipProcess = Runtime.getRuntime().exec("ping -c 4 -i 0.2 -W 1  " + smoothNodeIp)
            val smoothReader = BufferedReader(InputStreamReader(ipProcess.inputStream))
            while (true) {
                val smoothLine = smoothReader.readLine() ?: break
                // Takes the integer part of the average from ping's "min/avg/max" summary line
                if (smoothLine.contains("avg")) {
                    // Searching from index 20 skips the slashes in the "min/avg/max" label. In
                    // "rtt min/avg/max/mdev = 10.1/23.4/40.2/5.0 ms" it finds the slash at index
                    // 27, and the substring up to the next dot is "23".
                    val smoothStartIndex = smoothLine.indexOf("/", 20)
                    val smoothSubString = smoothLine.substring(
                        smoothStartIndex + 1,
                        smoothLine.indexOf(".", smoothStartIndex)
                    )
                    reply = smoothSubString.toLong()
                }
            }
            smoothRandom1()
        } catch (ex: Exception) {
        } finally {
            // Ends ping and closes its streams, the reader's among them.
            ipProcess?.destroy()
        }
        return reply
    }
}
