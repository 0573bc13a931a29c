/*
 * Walks through up to six screens with the local API server running. It prints the server address
 * and then, for each screen, its class name and every visible non-empty text. Each screen is built
 * from the intent the previous one started, beginning with SmoothFirstActivity. The walk ends when
 * a screen starts nothing within five seconds of wall time.
 */
package launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fast.free.vpn.smooth.smoothui.SmoothFirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import support.AppTestSupport;

/**
 * The start command (see README): starts the stand-in API server, launches the app's launcher
 * screen under Robolectric and prints each screen that opens with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ApiServer server = AppTestSupport.startServer();
        System.out.println("API server (stand-in) at " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = new Intent(app, SmoothFirstActivity.class);
        // The cap of six screens stops the walk even if screens keep starting one another.
        for (int screens = 0; next != null && screens < 6; screens++) {
            Activity activity = Robolectric.buildActivity(classOf(next), next).setup().get();
            long end = System.currentTimeMillis() + 5000;
            next = null;
            // Polls every 50 ms, idling the main looper each round so that posted work can start
            // the next screen. Only the first started activity is taken.
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(app).getNextStartedActivity();
                Thread.sleep(50);
            }
            List<String> texts = new ArrayList<>();
            // Texts are collected after the wait, so they show the screen as it stands after its
            // posted work ran.
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + activity.getClass().getSimpleName() + " ==");
            for (String text : texts) System.out.println("  " + text);
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // Loads the class named in the intent's component so that the next screen can be built
        // from it.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE, whether INVISIBLE or GONE, is skipped with its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first, so texts come out in layout order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
