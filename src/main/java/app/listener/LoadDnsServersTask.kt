/*
 * Finds the device's DNS server on a background Runnable and passes it to the activity before
 * pinging. It first runs getprop and collects the resolved address of each property whose name
 * ends in .dns or .dns1 to .dns4. Only if that gives nothing does it ask ConnectivityManager for
 * the DNS servers of networks sharing the active network's type. The first address found is
 * written to activity.dnsServer, and startPing is called afterwards.
 */
package app.listener

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkInfo
import com.fast.free.vpn.smooth.smoothui.SmoothNetActivity
import java.io.InputStream
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.net.InetAddress
import java.util.LinkedList

/**
 * Reads DNS servers, stores only the first one in activity.dnsServer ("" when none is found), then
 * starts the ping through SmoothNetActivity.startPing.
 */
class LoadDnsServersTask(private val activity: SmoothNetActivity) : Runnable {
    override fun run() {
        var list: MutableList<String> = LinkedList()
        var inputStream: InputStream? = null
        var item: String? = null
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec("getprop")
            val itemValue: InputStream = process.getInputStream()
            inputStream = itemValue
            val reader: LineNumberReader = LineNumberReader(InputStreamReader(inputStream))
            while (true) {
                val line: String? = reader.readLine()
                item = line
                if (item == null) {
                    break
                }
                // getprop prints lines as "[name]: [value]"
                val separator: Int = item.indexOf("]: [")
                if (separator == -1) {
                    continue
                }
                val propName: String = item.substring(1, separator)
                val propValue: String = item.substring(separator + 4, item.length - 1)
                if (propName.endsWith(".dns") || propName.endsWith(".dns1") || propName.endsWith(
                        ".dns2"
                    ) || propName.endsWith(".dns3") || propName.endsWith(".dns4")
                ) {
                    // Any exception ends the whole loop, so later properties are not read, but
                    // servers already added are kept. An empty value names no server (resolving
                    // "" would give the loopback address).
                    val hostAddress: String? = if (propValue.isEmpty()) null else InetAddress.getByName(propValue)?.hostAddress
                    if (hostAddress != null && !hostAddress.isEmpty()) list.add(hostAddress)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Ends getprop and closes its streams, the reader's among them.
            process?.destroy()
        }
        // The fallback runs only when getprop produced no address, including when it failed before
        // adding any.
        if (list.isEmpty()) {
            list = LinkedList()
            if (null != activity) {
                val connectivityManager: ConnectivityManager? =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (null != connectivityManager) {
                    val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
                    if (null != activeNetwork) {
                        // Every network whose legacy type matches the active one adds all its DNS
                        // servers, so several networks of that type can each contribute.
                        for (nw: Network? in connectivityManager.allNetworks) {
                            val nwInfo: NetworkInfo? = connectivityManager.getNetworkInfo(nw)
                            if (null != nwInfo && nwInfo.type == activeNetwork.type) {
                                val lp: LinkProperties = connectivityManager.getLinkProperties(nw)
                                for (addr: InetAddress in lp.dnsServers) list.add(addr.hostAddress)
                            }
                        }
                    }
                }
            }
        }
        // Only the first server is kept; an empty list makes dnsServer an empty string.
        val dnsServers: Array<String?> =
            (if ((list.isEmpty())) arrayOfNulls(0) else list.toTypedArray<String?>()!!)
        val buffer: StringBuffer = StringBuffer()
        if (dnsServers.isNotEmpty()) {
            buffer.append(dnsServers.get(0))
        }
        activity.dnsServer = buffer.toString()
        // Runs after dnsServer is assigned so that startPing can read it.
        SmoothNetActivity.startPing(activity)
    }
}
