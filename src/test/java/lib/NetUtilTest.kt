/*
 * Checks that SmoothNetUtil treats a connected Wi-Fi network as usable and reports it as "WiFi",
 * and refuses a connected Ethernet network, reporting "UnKnow". Each case is a connected
 * NetworkInfo built by the network helper and set as the active network on the shadow
 * ConnectivityManager. The helper writes the type name by reflection because the shadow instances
 * carry none of their own.
 */
package lib

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.fast.free.vpn.smooth.smoothbase.SmoothApplication
import com.fast.free.vpn.smooth.smoothhttp.SmoothNetUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetUtilTest {
    /** A connected network as the device reports it, type name included. */
    private fun network(type: Int, name: String): NetworkInfo =
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
            .also { ReflectionHelpers.setField(it, "mTypeName", name) }

    @Test
    fun onlyWifiOrMobileCountsAsNetwork() {
        val app = RuntimeEnvironment.getApplication()
        // Set before the first SmoothNetUtil call; the ConnectivityManager shadowed below belongs
        // to this same application.
        SmoothApplication.instance = app
        val cm = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI")
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        cm.setActiveNetworkInfo(wifi)
        assertTrue(SmoothNetUtil.smoothCheckNetWork("t"))
        assertEquals("WiFi", SmoothNetUtil.smoothNetWorkType())

        val ethernet = network(ConnectivityManager.TYPE_ETHERNET, "ETHERNET")
        // The Ethernet info is filed under the TYPE_WIFI slot, so the refusal must come from the
        // active info's own type or name, not from the slot that holds it.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ethernet)
        cm.setActiveNetworkInfo(ethernet)
        assertFalse(SmoothNetUtil.smoothCheckNetWork("t"))
        assertEquals("UnKnow", SmoothNetUtil.smoothNetWorkType())
    }
}
