/*
 * Checks the HTTP client against the local API server. It covers token fetch and refresh timed on
 * the server's clock, and node list and server config loading with their fallbacks. It also covers
 * reply code handling in both Volley request classes, and the hourly and 300 second limits on the
 * ad and product settings requests. setUp clears the token, registers a Wi-Fi network the app will
 * count and starts the server, and tearDown stops it. count tells how many recorded requests
 * contain a path. That is how the tests show a call was answered from stored settings instead of
 * being sent again.
 */
package api;

import static org.junit.Assert.*;
import static support.AppTestSupport.waitFor;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import app.callback.SmoothCallback;
import app.prefs.*;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.fast.free.vpn.smooth.smoothhttp.*;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import o3.RegionChecker;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import server.ApiServer;
import state.ConnectionState;
import support.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private ApiServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final SmoothRepository repo = SmoothRepository.Companion.getInstance(app);

    @Before
    public void setUp() throws Exception {
        ConnectionState.INSTANCE.setToken(null);
        // The app counts a network only by its type name, which Robolectric's default one lacks.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Registers the network under TYPE_WIFI on the shadow ConnectivityManager, so the app's
        // connectivity lookups find it.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Counts each recorded request whose text contains the path, so a request sent twice counts
     * twice.
     */
    private long count(String path) {
        return server.requests().stream().filter(r -> r.contains(path)).count();
    }

    @Test
    public void tokenIsRefreshedTwoMinutesBeforeExpiryOnServerTime() throws Exception {
        // The server's clock runs ten minutes ahead and its tokens last one minute. The stored
        // clock difference should therefore come out near 600000 ms, with 5000 ms allowed for the
        // round trip.
        server.clockOffsetMs = 600_000;
        server.tokenLifetimeMs = 60_000;
        AtomicInteger done = new AtomicInteger();
        repo.smoothGetToken(() -> { done.incrementAndGet(); return Unit.INSTANCE; }, null);
        waitFor(() -> done.get() == 1, 10_000);
        assertEquals(600_000, CommonPrefs.INSTANCE.getDiffTime(), 5_000);
        // Due on the server's clock (expires in one minute), though ten minutes ahead locally.
        server.tokenLifetimeMs = 3_600_000;
        // The current token expires one minute after issue on server time. Measured on the local
        // clock plus the stored difference, that falls inside the two minute margin, so this check
        // fetches a new token.
        SmoothHttpUtil.smoothCheckToken(new Listener(done));
        waitFor(() -> done.get() == 2, 10_000);
        assertEquals(2, count("accessToken"));
        // The new token lasts an hour, so this check finishes synchronously. The listener has
        // already run when the call returns, and no third accessToken request is made.
        SmoothHttpUtil.smoothCheckToken(new Listener(done));
        assertEquals(3, done.get());
        assertEquals(2, count("accessToken"));
    }

    @Test
    public void tokenIsTakenFromAReplyWithoutDate() throws Exception {
        // The server leaves out its Date header here, and the token must still be stored from the
        // reply.
        server.sendDate = false;
        AtomicInteger done = new AtomicInteger();
        repo.smoothGetToken(() -> { done.incrementAndGet(); return Unit.INSTANCE; }, null);
        waitFor(() -> done.get() == 1, 10_000);
        assertNotNull(ConnectionState.INSTANCE.getToken());
    }

    @Test
    public void nodeListWaitsForTokenAndKeepsOfferedNode() throws Exception {
        List<Boolean> over = new ArrayList<>();
        // Node 1002 is in the list, so it is kept and its city Tokyo is filled in from the four
        // nodes returned.
        NodePrefs.INSTANCE.setId("1002");
        repo.smoothLoadAppConfig(ok -> { over.add(ok); return Unit.INSTANCE; });
        waitFor(() -> over.size() == 1, 10_000);
        // The first recorded request is the token fetch, which shows the node list call waited for
        // a token.
        assertTrue(server.requests().get(0).contains("accessToken"));
        assertEquals(4, ConnectionState.INSTANCE.getNodes().size());
        assertEquals("Tokyo", NodePrefs.INSTANCE.getCity());
        // Id 9999 is not in the list, so loading falls back to node 1001 and copies its id, ip and
        // name into NodePrefs.
        NodePrefs.INSTANCE.setId("9999");
        repo.smoothLoadAppConfig(ok -> { over.add(ok); return Unit.INSTANCE; });
        waitFor(() -> over.size() == 2, 10_000);
        assertEquals("1001", NodePrefs.INSTANCE.getId());
        assertEquals("127.0.0.1", NodePrefs.INSTANCE.getIp());
        assertEquals("US", NodePrefs.INSTANCE.getEnName());
    }

    @Test
    public void serverConfigBusyAndCachedOnNetworkError() throws Exception {
        // Records the tag and result code of each reply in arrival order.
        List<Object[]> results = new ArrayList<>();
        SmoothCallback cb = new SmoothCallback() {
            public boolean isProcessing() { return false; }
            public void reportResult(String tag, ResultCode code) { results.add(new Object[]{tag, code}); }
            public void setProcessing(boolean p) { }
        };
        // The server answers node 1003 as busy, so the config call ends with BUSYERROR.
        NodePrefs.INSTANCE.setId("1003");
        repo.smoothGetServer(app, 1, cb);
        waitFor(() -> results.size() == 1, 10_000);
        assertEquals(SmoothCallback.ResultCode.BUSYERROR, results.get(0)[1]);
        NodePrefs.INSTANCE.setId("1002");
        repo.smoothGetServer(app, 1, cb);
        waitFor(() -> results.size() == 2, 10_000);
        assertEquals(SmoothCallback.ResultCode.SUCCESS, results.get(1)[1]);
        assertEquals("127.0.0.2", ServerPrefs.INSTANCE.getString("SmoothServerIp", null));
        // With the server stopped the request cannot be sent. The result is still SUCCESS with the
        // same tag as the previous reply, which shows the stored config is reused.
        server.stop();
        repo.smoothGetServer(app, 1, cb);
        waitFor(() -> results.size() == 3, 10_000);
        assertEquals(SmoothCallback.ResultCode.SUCCESS, results.get(2)[1]);
        assertEquals(results.get(1)[0], results.get(2)[0]);
    }

    @Test
    public void requestsPassOn200And40017AndFailOn40018To40021() {
        int[] codes = {200, 40017, 40018, 40019, 40020, 40021};
        // For each code, the body {"backState":code} is encrypted with the app key through
        // RegionChecker.encrypt, Base64 encoded and then parsed by both request classes.
        for (int code : codes) {
            byte[] body = Base64.getEncoder().encode(RegionChecker.INSTANCE.encrypt(
                    ("{\"backState\":" + code + "}").getBytes(StandardCharsets.UTF_8), config.AppSettings.key.getBytes(StandardCharsets.UTF_8)));
            Response<?> s = new SmoothStringRequest("http://x", r -> { }, e -> { }).parseNetworkResponse(new NetworkResponse(body));
            Response<?> j = new SmoothJsonObjectRequest("http://x", null, r -> { }, e -> { }).parseNetworkResponse(new NetworkResponse(body));
            for (Response<?> r : new Response<?>[]{s, j}) {
                // Codes below 40018 (200 and 40017) parse as success. Codes 40018 to 40021 fail,
                // with the code as the error message; for example, 40019 gives the message 40019.
                assertEquals(code < 40018, r.isSuccess());
                if (code >= 40018) assertEquals("" + code, r.error.getMessage());
            }
        }
    }

    @Test
    public void adSlotConfigIsStoredOncePerHour() throws Exception {
        // The first call fetches the ad list and stores the per-slot ids and show and click
        // limits. The second call runs its callback at once because the stored list is under an
        // hour old. So over is already 2 without a wait, and adlist was requested only once.
        AtomicInteger over = new AtomicInteger();
        repo.smoothGetAd(() -> { over.incrementAndGet(); return Unit.INSTANCE; });
        waitFor(() -> over.get() == 1, 10_000);
        assertTrue(AdPrefs.INSTANCE.canShowAd(77));
        assertEquals("stand-in/native-5", AdPrefs.INSTANCE.getString("SmoothAdId_5", null));
        assertEquals(20, AdPrefs.INSTANCE.getInt("SmoothAdShow_0", 0));
        assertEquals(5, AdPrefs.INSTANCE.getInt("SmoothAdClick_0", 0));
        repo.smoothGetAd(() -> { over.incrementAndGet(); return Unit.INSTANCE; });
        assertEquals(2, over.get());
        assertEquals(1, count("adlist"));
    }

    @Test
    public void productSettingsAtMostEvery300sAndRegionRule() throws Exception {
        // The first call is awaited through the refused country list it stores. A second call
        // straight after sends nothing.
        repo.smoothGetProduct();
        waitFor(() -> "CN,IR,KP".equals(ProductPrefs.INSTANCE.getString("SmoothDisCountry", "")), 10_000);
        repo.smoothGetProduct();
        assertEquals(1, count("appsinfo"));
        // Moving the last sync time back 301 seconds, past the 300 second limit, lets the next
        // call reach the server again.
        ProductPrefs.INSTANCE.putValue("SmoothProductSyncStp", System.currentTimeMillis() - 301_000);
        repo.smoothGetProduct();
        waitFor(() -> count("appsinfo") == 2, 10_000);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The region check ignores case: lowercase ir matches IR in the stored list and is
        // refused, while US is allowed.
        ConnectionState.INSTANCE.setRegion("ir");
        assertFalse(RegionChecker.INSTANCE.checkRegion(activity, "smooth"));
        ConnectionState.INSTANCE.setRegion("US");
        assertTrue(RegionChecker.INSTANCE.checkRegion(activity, "smooth"));
    }

    /**
     * Counts finished token checks in the shared counter. A failure is not counted, so a failed
     * refresh shows up only as a wait running out.
     */
    private static class Listener implements app.callback.SmoothTokenListener {
        private final AtomicInteger done;
        Listener(AtomicInteger done) { this.done = done; }
        public void onSmoothTokenFinish() { done.incrementAndGet(); }
        public void onSmoothTokenFailed() { }
    }
}
