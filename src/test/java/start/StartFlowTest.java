/*
 * Runs the launch flow against a local ApiServer. With no network, SmoothFirstActivity must show
 * NetErrorDialog, start nothing and send no request. On a first launch it opens
 * SmoothPolicyActivity while a save_user event reaches the server and the first-open flag is
 * cleared. Agreeing stores consent, closes the policy screen and leads to SmoothHomeActivity, and
 * a later launch then goes straight home. Declining closes the launch screen and stores no
 * consent. Every controller built is kept in screens so that tearDown can destroy it.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.fast.free.vpn.smooth.smoothui.SmoothFirstActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothPolicyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.prefs.CommonPrefs;
import dialog.NetErrorDialog;
import e3.ActivityPolicyBinding;
import server.ApiServer;
import support.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private ApiServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // startServer also clears the saved token and gives the shadow networks type names, so
        // each test begins on a named network with no token.
        server = AppTestSupport.startServer();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void tearDown() {
        // Screens left alive would keep their event observers for the next test.
        for (ActivityController<?> c : screens) c.destroy();
        server.stop();
    }

    private SmoothFirstActivity launch() {
        ActivityController<SmoothFirstActivity> c = Robolectric.buildActivity(SmoothFirstActivity.class).setup();
        screens.add(c);
        return c.get();
    }

    /** Opens the privacy screen the launch screen started. */
    private SmoothPolicyActivity openPolicy(SmoothFirstActivity first) {
        // Consumes the start intent, so nextScreen later sees only what the launch screen starts
        // after the policy screen.
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SmoothPolicyActivity.class.getName(), next.getComponent().getClassName());
        // Built from the same intent, so the policy screen receives whatever extras the launch
        // screen put in it.
        ActivityController<SmoothPolicyActivity> c = Robolectric.buildActivity(SmoothPolicyActivity.class, next).setup();
        screens.add(c);
        return c.get();
    }

    /** Runs the launch screen's timers until it starts another screen. */
    private Intent nextScreen(SmoothFirstActivity first) throws InterruptedException {
        AppTestSupport.waitFor(() -> {
            // Each poll advances the main looper clock by one second, so the launch screen's
            // delayed steps run in simulated time; the 20000 ms bound is measured in wall-clock
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(first).peekNextStartedActivity() != null;
        }, 20000);
        return shadowOf(first).getNextStartedActivity();
    }

    @Test
    public void withoutNetworkShowsNetErrorAndSendsNothing() throws Exception {
        // Marks every shadow network disconnected before launch, the condition the launch screen
        // must detect.
        for (NetworkInfo info : connectivity().getAllNetworkInfo()) shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        SmoothFirstActivity first = launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NetErrorDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(first).getNextStartedActivity());
        // The request list is used as the failure message, so any unexpected call is named in the
        // report.
        assertTrue(server.requests().toString(), server.requests().isEmpty());
    }

    @Test
    public void firstLaunchConsentThenHomeAndSecondLaunchSkipsPolicy() throws Exception {
        SmoothFirstActivity first = launch();
        SmoothPolicyActivity policy = openPolicy(first);
        // Both waits are needed because the save_user event and the cleared first-open flag may
        // come from work that finishes after setup returns.
        AppTestSupport.waitFor(() -> server.events().stream().anyMatch(e -> e.contains("save_user")), 10000);
        AppTestSupport.waitFor(() -> !CommonPrefs.INSTANCE.getBoolean("SmoothFirstOpenApp", true), 10000);

        ((ActivityPolicyBinding) policy.getBinding()).agreeAction.performClick();
        assertTrue(CommonPrefs.INSTANCE.getBoolean("SmoothAgreePolicy", false));
        assertTrue(policy.isFinishing());
        // nextScreen keeps idling until the launch screen, still alive behind the policy screen,
        // starts home.
        assertEquals(SmoothHomeActivity.class.getName(), nextScreen(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Prefs persist within a test, so this second launch sees the stored consent and must skip
        // the policy screen.
        SmoothFirstActivity again = launch();
        assertEquals(SmoothHomeActivity.class.getName(), nextScreen(again).getComponent().getClassName());
    }

    @Test
    public void declineClosesLaunchScreen() throws Exception {
        SmoothFirstActivity first = launch();
        SmoothPolicyActivity policy = openPolicy(first);
        ((ActivityPolicyBinding) policy.getBinding()).disagreeAction.performClick();
        // Drains posted work before checking that the launch screen finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        assertFalse(CommonPrefs.INSTANCE.getBoolean("SmoothAgreePolicy", false));
    }
}
