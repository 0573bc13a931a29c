/*
 * Exercises the ad layer under Robolectric: the per-slot daily show and click gate, the
 * interstitial cache with its high and low value slots, show and click counting, the ad value
 * report sent to the local API server, and native banners. InterstitialAdManager and
 * NativeAdManager are singletons whose cached ads and loading flags outlive a test instance, so
 * clearCaches empties them and sets the connection back to DISCONNECTED before every test.
 * Interstitial tests go through loadInterstitials. It enables the slot in AdPrefs, requests the
 * high value ad and waits until a low value ad is cached as well.
 */
package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fast.free.vpn.smooth.R;
import com.fast.free.vpn.smooth.smoothenumbean.SmoothConnectStatusEnum;
import com.fast.free.vpn.smooth.smoothhttp.SmoothRepository;
import com.fast.free.vpn.smooth.smoothui.SmoothResultFailureActivity;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.InterstitialAdHolder;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdHolder;
import app.ads.NativeAdManager;
import app.prefs.AdPrefs;
import o3.AdFrequencyGate;
import server.ApiServer;
import state.ConnectionState;
import support.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final InterstitialAdManager ads = InterstitialAdManager.INSTANCE;
    private final AdPrefs prefs = AdPrefs.INSTANCE;

    /**
     * Runs before each test. Without it, an ad cached or a loading flag left true by an earlier
     * test could carry over into the next one. The state is reset because loadInterstitials only
     * ever sets CONNECTED and never clears it.
     */
    @Before
    public void clearCaches() {
        ads.setHighValueAd(null);
        ads.setLowValueAd(null);
        ads.setHighValueLoading(false);
        ads.setLowValueLoading(false);
        NativeAdManager.INSTANCE.setHighValueAd(null);
        NativeAdManager.INSTANCE.setLowValueAd(null);
        NativeAdManager.INSTANCE.setHighValueLoading(false);
        NativeAdManager.INSTANCE.setLowValueLoading(false);
        ConnectionState.INSTANCE.setState(SmoothConnectStatusEnum.DISCONNECTED);
    }

    @Test
    public void slotShowsUnderTodaysLimitsWhileAllowed() {
        // The pref keys are a prefix plus the slot number, here slot 3. SmoothAdShowByDay_ and
        // SmoothAdClickByDay_ hold today's counts, SmoothAdShow_ holds the show limit, and
        // SmoothAdCanShow_ switches the slot on or off.
        AdFrequencyGate gate = AdFrequencyGate.INSTANCE;
        prefs.putValue("SmoothAdCanShow_3", true);
        prefs.putValue("SmoothAdShowByDay_3", 12);
        assertTrue(gate.checkAdShow(3, "smooth")); // first show of the day resets the counts
        assertEquals(0, prefs.getInt("SmoothAdShowByDay_3", -1));
        // With no show limit stored for slot 3, nine shows today still pass.
        prefs.putValue("SmoothAdShowByDay_3", 9);
        assertTrue(gate.checkAdShow(3, "smooth"));
        // Nine shows against a limit of nine means the count has reached the limit, so the slot is
        // refused.
        prefs.putValue("SmoothAdShow_3", 9);
        assertFalse(gate.checkAdShow(3, "smooth"));
        // With the show limit raised to 20, this refusal comes from the five clicks recorded
        // today.
        prefs.putValue("SmoothAdShow_3", 20);
        prefs.putValue("SmoothAdClickByDay_3", 5);
        assertFalse(gate.checkAdShow(3, "smooth"));
        // An old last-show date makes the gate treat today as a new day. It zeroes the daily
        // counters, including the five clicks, and allows the slot again.
        prefs.putValue("SmoothLastShowTime_3", "2000-01-01");
        assertTrue(gate.checkAdShow(3, "smooth")); // a new day
        assertEquals(0, prefs.getInt("SmoothAdClickByDay_3", -1));
        // The slot switch overrides the counts: with it off, the gate refuses even though the
        // daily counters were just cleared.
        prefs.putValue("SmoothAdCanShow_3", false);
        assertFalse(gate.checkAdShow(3, "smooth"));
    }

    @Test
    public void cachedInterstitialIsTakenOnceAndNotAfter50Minutes() throws Exception {
        // Slot 0 while connected, so both the high and the low value ads are cached once this
        // returns.
        loadInterstitials(0, true);
        // takeCachedAd hands out the high value ad first, then the low value one, then null. Each
        // ad leaves the cache when it is taken.
        InterstitialAdHolder high = ads.takeCachedAd("smooth");
        assertEquals("YOUR_INTERSTITIAL_HIGH_AD_UNIT_ID", high.getInterstitialAd().getAdUnitId());
        assertEquals("YOUR_INTERSTITIAL_LOW_AD_UNIT_ID", ads.takeCachedAd("smooth").getInterstitialAd().getAdUnitId());
        assertNull(ads.takeCachedAd("smooth"));
        // Backdates the load by 50 minutes and one second and puts the ad back in the high slot.
        // The manager then treats it as too old and returns null rather than the stale ad.
        high.setLoadTime(System.currentTimeMillis() - 50 * 60_000L - 1000);
        ads.setHighValueAd(high);
        assertNull(ads.takeCachedAd("smooth"));
    }

    @Test
    public void shownInterstitialAndClickCountOnce() throws Exception {
        // Slot 2 while not connected. The low value ad is kept so that its callback can be driven
        // after showCachedAd.
        loadInterstitials(2, false);
        InterstitialAdHolder shown = ads.getLowValueAd();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads.showCachedAd(activity, 2, "smooth");
        // Idling the main looper runs the show and the callbacks it posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        shown.getInterstitialAd().show(activity); // an ad shows only once
        shadowOf(Looper.getMainLooper()).idle();
        // Two show calls on the same ad still count as one show for the day.
        assertEquals(1, prefs.getInt("SmoothAdShowByDay_2", 0));
        FullScreenContentCallback callback = shown.getInterstitialAd().getFullScreenContentCallback();
        // Two clicks on one ad count once, so repeated onAdClicked calls on a single ad do not
        // push the day's click count toward its limit.
        callback.onAdClicked();
        callback.onAdClicked();
        assertEquals(1, prefs.getInt("SmoothAdClickByDay_2", 0));
    }

    @Test
    public void paidEventSendsTheAdValueToTheServer() throws Exception {
        // Fetches a token from the local server and waits until ConnectionState holds it before
        // any ad is loaded or shown.
        ApiServer server = AppTestSupport.startServer();
        try {
            SmoothRepository.Companion.getInstance(RuntimeEnvironment.getApplication()).smoothGetToken(null, null);
            AppTestSupport.waitFor(() -> ConnectionState.INSTANCE.getToken() != null, 5000);
            loadInterstitials(1, true);
            ads.showCachedAd(Robolectric.buildActivity(Activity.class).setup().get(), 1, "smooth");
            // The ad value report arrives asynchronously. Each expected field ends with & so that
            // a value such as 1 cannot match a longer value like 10.
            AppTestSupport.waitFor(() -> !server.adValues().isEmpty(), 5000);
            String query = server.adValues().get(0);
            for (String part : new String[] {"advertisingId=YOUR_INTERSTITIAL_HIGH_AD_UNIT_ID&", "infomercial=1&", "currentMoney=USD&", "exactKind=1&"})
                assertTrue(query, query.contains(part));
            assertFalse(prefs.getBoolean("SmoothFirstConnected", true)); // logged as the first purchase
        } finally {
            server.stop();
        }
    }

    @Test
    public void bannerReachesTheScreensAdViewAndReloadsAfterImpression() throws Exception {
        // Enables slot 10. The failure screen is then expected to load and show its banner on its
        // own after setup.
        prefs.putValue("SmoothAdCanShow_10", true);
        SmoothResultFailureActivity screen = Robolectric.buildActivity(SmoothResultFailureActivity.class).setup().get();
        AppTestSupport.waitFor(() -> screen.getBannerView().getVisibility() == View.VISIBLE, 5000);
        // The headline is read from the native ad content rendered into the banner layout.
        TextView headline = screen.getBannerView().findViewById(R.id.tv_title);
        assertEquals("Sponsored", headline.getText().toString());
        // The impression marks the ad used and loads the next one with no screen callback.
        AppTestSupport.waitFor(() -> NativeAdManager.INSTANCE.getLowValueAd() != null, 5000);
        assertNull(NativeAdManager.INSTANCE.getCallback());
    }

    @Test
    public void usedFallbackBannerIsReloadedWhileConnected() throws Exception {
        // Slot 6 while connected, with the cached low value ad already marked used. loadBanner is
        // called with no callback.
        prefs.putValue("SmoothAdCanShow_6", true);
        ConnectionState.INSTANCE.setState(SmoothConnectStatusEnum.CONNECTED);
        NativeAdHolder shown = new NativeAdHolder();
        shown.setUsed(true);
        NativeAdManager.INSTANCE.setLowValueAd(shown);
        NativeAdManager.INSTANCE.loadBanner(6, "smooth", null);
        // Compares by identity: the wait ends only when a new holder replaces the used one, and
        // isAvailable then shows the new holder can be shown.
        AppTestSupport.waitFor(() -> NativeAdManager.INSTANCE.getLowValueAd() != shown, 5000);
        assertTrue(NativeAdManager.INSTANCE.getLowValueAd().isAvailable("smooth"));
    }

    /**
     * Enables the slot and sets CONNECTED only when asked. It then requests the high value ad and
     * waits up to 5000 ms until onReady has fired and a low value ad is cached too. The
     * one-element array lets the anonymous callback set a flag that the waiting lambda can read.
     */
    private void loadInterstitials(int slot, boolean connected) throws Exception {
        prefs.putValue("SmoothAdCanShow_" + slot, true);
        if (connected) ConnectionState.INSTANCE.setState(SmoothConnectStatusEnum.CONNECTED);
        boolean[] ready = {false};
        ads.loadHighValueAd(RuntimeEnvironment.getApplication(), slot, new InterstitialAdManager.InterstitialCallback() {
            public void onReady() { ready[0] = true; }
            // A failed load does nothing here, so a failure shows up only as the wait running out.
            public void onFailed() { }
        }, false);
        AppTestSupport.waitFor(() -> ready[0] && ads.getLowValueAd() != null, 5000);
    }
}
