/*
 * Tests the ping flow. SmoothPingActivity pings six hosts, shows its progress, then starts
 * SmoothPingTestActivity with one string extra per host and finishes. The result screen shows each
 * host's extra as "<value>ms", and "-ms" for a host with no extra. The first test also records the
 * thread behind every progress text change, to check that all updates happen on the main looper
 * thread.
 */
package nettest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.fast.free.vpn.smooth.smoothui.SmoothPingActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothPingTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import e3.ActivityPingBinding;
import e3.ActivityPingTestBinding;
import support.AppTestSupport;

@RunWith(RobolectricTestRunner.class)
public class PingScreensTest {
    /**
     * These hosts are the extra keys the ping screen must send and the result screen reads; the
     * second test leaves out the sixth.
     */
    private static final String[] HOSTS = {"www.google.com", "www.facebook.com", "www.tiktok.com",
            "www.youtube.com", "www.twitter.com", "www.instagram.com"};

    @Test
    public void pingScreenOpensResultsWithSixDelays() throws Exception {
        // Built only up to create(), so the watcher below is attached before the remaining
        // lifecycle steps run.
        ActivityController<SmoothPingActivity> controller = Robolectric.buildActivity(SmoothPingActivity.class).create();
        SmoothPingActivity ping = controller.get();
        TextView progress = ((ActivityPingBinding) ping.getBinding()).progressText;
        List<Thread> writers = new CopyOnWriteArrayList<>();
        progress.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { writers.add(Thread.currentThread()); }
        });
        controller.start().postCreate(null).resume().visible();
        // these hosts do not resolve here: ping fails and each gets the 10000 fallback
        AppTestSupport.waitFor(() -> shadowOf(ping).peekNextStartedActivity() != null, 60000);
        Intent next = shadowOf(ping).getNextStartedActivity();
        assertEquals(SmoothPingTestActivity.class.getName(), next.getComponent().getClassName());
        for (String host : HOSTS) assertNotNull(host, next.getStringExtra(host));
        assertEquals("100%", progress.getText().toString());
        // Fails if any progress update ran on a thread other than the main looper's.
        for (Thread writer : writers) assertSame(Looper.getMainLooper().getThread(), writer);
        assertTrue(ping.isFinishing());
    }

    @Test
    public void resultsShowGivenDelaysAndDashForMissing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmoothPingTestActivity.class);
        // The first five hosts get delays 10, 20, 30, 40 and 50; the sixth gets no extra, so its
        // row must show the dash.
        for (int i = 0; i < 5; i++) intent.putExtra(HOSTS[i], String.valueOf(10 * (i + 1)));
        ActivityPingTestBinding b = (ActivityPingTestBinding) Robolectric
                .buildActivity(SmoothPingTestActivity.class, intent).setup().get().getBinding();
        assertEquals("10ms", b.googleDelayText.getText().toString());
        assertEquals("20ms", b.facebookDelayText.getText().toString());
        assertEquals("30ms", b.tiktokDelayText.getText().toString());
        assertEquals("40ms", b.youtubeDelayText.getText().toString());
        assertEquals("50ms", b.twitterDelayText.getText().toString());
        assertEquals("-ms", b.instagramDelayText.getText().toString());
    }
}
