/*
 * Checks how SmoothNetActivity hands off to SmoothNetTestActivity. The first test gives the active
 * network a DNS server and lets the screen run its own timing. It expects the result screen to
 * start with that address in "netDns" and a "netTest" extra, and the first screen to finish. The
 * second test clears the handler, sets a 2000 ms elapsed time and a DNS address directly, and
 * expects the result screen to show that address and "abnormal" for both connection and speed.
 */
package nettest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;

import com.fast.free.vpn.smooth.smoothui.SmoothNetActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothNetTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;

import databinding.NetTestBinding;
import support.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class NetScreensTest {

    @Test
    public void netTestOpensResultsWithDnsServer() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties lp = new LinkProperties();
        lp.addDnsServer(InetAddress.getByName("8.8.4.4"));
        // The shadow ConnectivityManager returns these link properties for the active network, the
        // only source of the DNS address expected in netDns.
        shadowOf(cm).setLinkProperties(cm.getActiveNetwork(), lp);
        SmoothNetActivity net = Robolectric.buildActivity(SmoothNetActivity.class).setup().get();
        AppTestSupport.waitFor(() -> shadowOf(net).peekNextStartedActivity() != null, 20000);
        Intent next = shadowOf(net).getNextStartedActivity();
        assertEquals(SmoothNetTestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8.8.4.4", next.getStringExtra("netDns"));
        assertTrue(next.hasExtra("netTest"));
        assertTrue(net.isFinishing());
    }

    @Test
    public void delayOf2000msShowsAbnormal() {
        SmoothNetActivity net = Robolectric.buildActivity(SmoothNetActivity.class).create().get();
        // Removes everything the screen scheduled in onCreate, so nothing can run later and
        // replace the values set next.
        net.handler.removeCallbacksAndMessages(null);
        net.setElapsedMs(2000L);
        net.setDnsServer("1.1.1.1");
        SmoothNetActivity.navigateToTest(net);
        Intent next = shadowOf(net).getNextStartedActivity();
        NetTestBinding b = (NetTestBinding) Robolectric
                .buildActivity(SmoothNetTestActivity.class, next).setup().get().getBinding();
        assertEquals("1.1.1.1", b.dnsText.getText().toString());
        assertEquals("abnormal", b.connectStatus.getText().toString());
        assertEquals("abnormal", b.speedStatus.getText().toString());
    }
}
