package support;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import config.AppSettings;
import server.ApiServer;
import state.ConnectionState;

/** Starts the stand-in API server for a test and waits on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts the server on a free loopback port and points the app's base URL at it, as a fresh
     * process (no token from an earlier test's server) on a named network (Robolectric's networks
     * carry no type name, which the app's network check reads).
     */
    public static ApiServer startServer() throws Exception {
        ConnectionState.INSTANCE.setToken(null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        ApiServer server = ApiServer.start();
        AppSettings.INSTANCE.setBaseUrl(server.baseUrl());
        return server;
    }

    /** Idles the main looper until the condition holds; fails after the time bound. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in " + timeoutMs + " ms");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
