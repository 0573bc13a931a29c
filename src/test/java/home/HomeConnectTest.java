/*
 * Drives the home screen end to end under Robolectric. The launcher opens home, and pressing
 * connect fetches the chosen node's server config from the local API server and records a VPN
 * service start. Once runEngine builds that service, the test checks the connected state, the
 * status text and the report screens. Other tests cover switching lines, the location screen, and
 * the failure paths: a busy node, a connect timeout, missing VPN consent and a refused region.
 * Every screen opened through open is kept in screens, so tearDown can destroy it after stopping
 * the VPN. Tests chain the helpers started, waitEngineStart and runEngine: wait for a recorded
 * start, then build the screen or service from that intent.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.fast.free.vpn.smooth.R;
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum;
import com.fast.free.vpn.smooth.smoothui.SmoothFirstActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothLocationActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothResultFailureActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothResultSuccessActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.prefs.CommonPrefs;
import app.prefs.NodePrefs;
import app.prefs.ProductPrefs;
import databinding.HomeBinding;
import databinding.LocationBinding;
import databinding.ResultSuccessBinding;
import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.SmoothOpenVPNVpnService;
import dialog.RegionErrorDialog;
import dialog.RetryDialog;
import server.ApiServer;
import state.ConnectionState;
import support.AppTestSupport;

/** Home screen connect and disconnect through the engine stand-in, from the app's launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeConnectTest {
    private ApiServer server;
    private Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        ConnectionState.INSTANCE.setState(SmoothConnectStatusEnum.DISCONNECTED);
        CommonPrefs.INSTANCE.putValue("SmoothAgreePolicy", true);
        ShadowVpnService.setPrepareResult(null); // consent given, unless a test takes it away
    }

    @After
    public void tearDown() {
        // Stops any VPN a test left running before its screens are destroyed and the server stops.
        SmoothOpenVPNVpnService.stopRunningVpn();
        shadowOf(Looper.getMainLooper()).idle(); // the engine's DISCONNECTED report
        for (ActivityController<?> c : screens) c.destroy();
        server.stop();
    }

    /**
     * setup drives the activity through create, start and resume. The controller is kept so that
     * tearDown destroys the activity.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The next started screen of the given class, running timers until it appears. */
    private Intent started(Class<?> cls) throws InterruptedException {
        // Drains every started activity and keeps the last one of the wanted class. Starts of
        // other screens queued before it are consumed along the way and are not seen by later
        // calls. When nothing matches yet, 500 ms of main looper time is run so that delayed
        // starts can fire; the limit given to waitFor is 20000 ms.
        Intent[] found = new Intent[1];
        AppTestSupport.waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            if (found[0] == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    /** Launch, consent already stored, home opens. */
    private SmoothHomeActivity launchHome() throws InterruptedException {
        // Home is built from the intent the launcher started, not from a fresh one, so whatever
        // that intent carries reaches the home screen.
        open(SmoothFirstActivity.class, new Intent(app, SmoothFirstActivity.class));
        return open(SmoothHomeActivity.class, started(SmoothHomeActivity.class));
    }

    private HomeBinding pressConnect(SmoothHomeActivity home) {
        // getBinding is cast to the home layout's binding class to reach its views.
        HomeBinding b = (HomeBinding) home.getBinding();
        b.connectButton.performClick();
        return b;
    }

    /** The engine start (binds to the services are recorded as starts too and skipped). */
    private Intent engineStart() {
        // Each call consumes the recorded starts it reads. A start seen here is not seen again,
        // and null means no matching start is queued.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(SmoothOpenVPNVpnService.class.getName()) && i.getAction() == null) return i;
        }
        return null;
    }

    private Intent waitEngineStart() throws InterruptedException {
        Intent[] found = new Intent[1];
        // The assignment inside the condition keeps the matched intent for the caller once waitFor
        // sees it non-null.
        AppTestSupport.waitFor(() -> (found[0] = engineStart()) != null, 10000);
        return found[0];
    }

    /** Runs the engine with its start intent, as the device would, until its reports are handed on. */
    private void runEngine(Intent start) {
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(SmoothOpenVPNVpnService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True once any recorded request contains the VPS configuration path.
     */
    private boolean vpsRequested() {
        return server.requests().stream().anyMatch(r -> r.contains("VPS/configuration"));
    }

    /**
     * Matches a connect_event whose JSON holds backState as a quoted string, for example
     * "backState":"1". An unquoted number would not match.
     */
    private boolean event(String backState) {
        return server.events().stream().anyMatch(e -> e.contains("connect_event") && e.contains("\"backState\":\"" + backState + "\""));
    }

    @Test
    public void connectThenDisconnectShowsStatesAndReports() throws Exception {
        SmoothHomeActivity home = launchHome();
        HomeBinding b = pressConnect(home);
        Intent engine = waitEngineStart();
        // Once the VPN start is recorded, the config request for node 1001 must already be among
        // the server's requests.
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("VPS/configuration") && r.contains("nodeNum=1001")));
        runEngine(engine);
        // The running profile carries the address and port from node 1001's config reply.
        VpnProfile running = ProfileManager.getConnected();
        assertEquals("127.0.0.1", running.smoothServerName);
        assertEquals("1194", running.smoothServerPort);
        assertEquals(SmoothConnectStatusEnum.CONNECTED, ConnectionState.INSTANCE.getState());
        assertEquals("Connected", b.statusText.getText().toString());

        // Connecting starts a report screen of the connection report type, which shows node 1001's
        // city and ip.
        Intent report = started(SmoothResultSuccessActivity.class);
        assertEquals("Connection Report", report.getStringExtra("smoothOkReportType"));
        ResultSuccessBinding r = (ResultSuccessBinding) open(SmoothResultSuccessActivity.class, report).getBinding();
        assertEquals("New York", r.cityText.getText().toString());
        assertEquals("Ip: 127.0.0.1", r.ipText.getText().toString());
        // The connect event, backState 1, reaches the server asynchronously.
        AppTestSupport.waitFor(() -> event("1"), 10000);

        // A second press while connected disconnects. The idle runs the stop and the state update
        // posted to the main thread.
        b.connectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ProfileManager.getConnected());
        assertEquals(SmoothConnectStatusEnum.DISCONNECTED, ConnectionState.INSTANCE.getState());
        assertEquals("Disconnected", b.statusText.getText().toString());
        assertEquals("Disconnection Report", started(SmoothResultSuccessActivity.class).getStringExtra("smoothOkReportType"));
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(124683));
        // The disconnect is reported as backState 4.
        AppTestSupport.waitFor(() -> event("4"), 10000);
    }

    @Test
    public void switchingLineWhileConnectedConnectsTheNewLine() throws Exception {
        SmoothHomeActivity home = launchHome();
        HomeBinding b = pressConnect(home);
        runEngine(waitEngineStart());
        assertEquals(SmoothConnectStatusEnum.CONNECTED, ConnectionState.INSTANCE.getState());

        // Opens the line list from home. The list fills asynchronously and is then searched for
        // node 1002.
        b.lineLayout.performClick();
        SmoothSelectLineActivity lines = open(SmoothSelectLineActivity.class, started(SmoothSelectLineActivity.class));
        AppTestSupport.waitFor(() -> !lines.getNodes().isEmpty(), 10000);
        int tokyo = 0;
        while (!lines.getNodes().get(tokyo).getSmoothId().equals("1002")) tokyo++;
        // Picking a row while connected brings up a retry dialog. Its yes button leads to a new
        // VPN start for node 1002.
        lines.invoke(tokyo);
        shadowOf(Looper.getMainLooper()).idle();
        RetryDialog retry = (RetryDialog) ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.smooth_retry_yes).performClick();

        Intent engine = waitEngineStart();
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("VPS/configuration") && r.contains("nodeNum=1002")));
        runEngine(engine);
        // The new profile uses node 1002's address, and home shows Tokyo as its region.
        assertEquals("127.0.0.2", ProfileManager.getConnected().smoothServerName);
        assertEquals(SmoothConnectStatusEnum.CONNECTED, ConnectionState.INSTANCE.getState());
        assertEquals("Connected", b.statusText.getText().toString());
        assertEquals("Tokyo", b.regionText.getText().toString());
        assertEquals("Connection Report", started(SmoothResultSuccessActivity.class).getStringExtra("smoothOkReportType"));
    }

    @Test
    public void locationAfterConnectingShowsTheConnectedLinesRow() throws Exception {
        // Node 1002 is chosen before launch, so the location screen looks up its server address
        // 127.0.0.2.
        NodePrefs.INSTANCE.setId("1002");
        SmoothHomeActivity home = launchHome();
        HomeBinding b = pressConnect(home);
        runEngine(waitEngineStart());

        b.locationButton.performClick();
        LocationBinding l = (LocationBinding) open(SmoothLocationActivity.class, started(SmoothLocationActivity.class)).getBinding();
        // The progress bar is gone once the lookup is done, and the lookup request names the
        // connected server's address.
        AppTestSupport.waitFor(() -> l.progressBar.getVisibility() == View.GONE, 10000);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("getInfo?address=127.0.0.2&")));
        assertEquals("127.0.0.2", l.ipText.getText().toString());
        assertEquals("Tokyo", l.nodeName.getText().toString());
        assertEquals("City:\nTokyo", l.cityText.getText().toString());
        assertEquals("Latitude:\n35.68", l.latitudeText.getText().toString());
        assertEquals("Longitude:\n139.69", l.longitudeText.getText().toString());
        assertEquals("Region:\n13", l.regionText.getText().toString());
        // The map is the container's first child. Its loaded URL is centred on the coordinates
        // shown above, at zoom 12.
        WebView map = (WebView) l.mapContainer.getChildAt(0);
        assertTrue(shadowOf(map).getLastLoadedUrl().contains("center=35.68,139.69&zoom=12"));
    }

    @Test
    public void busyNodeOpensFailureScreen() throws Exception {
        // The server answers node 1003 as busy, so the flow must stop before any VPN start and
        // stay DISCONNECTED.
        NodePrefs.INSTANCE.setId("1003");
        SmoothHomeActivity home = launchHome();
        pressConnect(home);
        started(SmoothResultFailureActivity.class);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("VPS/configuration") && r.contains("nodeNum=1003")));
        assertEquals(SmoothConnectStatusEnum.DISCONNECTED, ConnectionState.INSTANCE.getState());
        assertNull(engineStart());
    }

    @Test
    public void engineNotUpBeforeTimeoutOpensFailureScreen() throws Exception {
        SmoothHomeActivity home = launchHome();
        HomeBinding b = pressConnect(home);
        waitEngineStart(); // the engine is never run, so it never reports CONNECTED
        // Advances the main looper by the screen's connect timeout so that the pending timeout
        // work runs. The failure screen follows, and home goes back to Disconnected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SmoothHomeActivity.CONNECT_TIMEOUT_MS));
        started(SmoothResultFailureActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SmoothConnectStatusEnum.DISCONNECTED, ConnectionState.INSTANCE.getState());
        assertEquals("Disconnected", b.statusText.getText().toString());
    }

    @Test
    public void missingVpnConsentAsksForItAndStartsNoEngine() throws Exception {
        // A non-null prepare result means VPN consent is missing. Home is expected to start that
        // intent for a result.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.CONSENT"));
        SmoothHomeActivity home = launchHome();
        pressConnect(home);
        ShadowActivity.IntentForResult[] consent = new ShadowActivity.IntentForResult[1];
        AppTestSupport.waitFor(() -> {
            // Drains the starts made for a result from home and keeps the one with request code
            // 898533970.
            for (ShadowActivity.IntentForResult r; (r = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
                if (r.requestCode == 898533970) consent[0] = r;
            }
            return consent[0] != null;
        }, 10000);
        assertEquals("android.net.vpn.CONSENT", consent[0].intent.getAction());
        // No VPN start was recorded, so without consent the service is never started.
        assertNull(engineStart());
    }

    @Test
    public void refusedRegionShowsRegionDialogAndSendsNoRequest() throws Exception {
        ConnectionState.INSTANCE.setRegion("CN");
        SmoothHomeActivity home = launchHome();
        // Waits until the product settings fetched after launch list CN as refused, so the region
        // check has data when connect is pressed.
        AppTestSupport.waitFor(() -> String.valueOf(ProductPrefs.INSTANCE.getString("SmoothDisCountry", "")).contains("CN"), 10000);
        pressConnect(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RegionErrorDialog);
        // The refusal comes before any network request: no VPS configuration call is recorded.
        assertTrue(!vpsRequested());
        assertEquals(SmoothConnectStatusEnum.DISCONNECTED, ConnectionState.INSTANCE.getState());
    }
}
