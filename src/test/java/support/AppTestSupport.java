package support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import config.AppSettings;
import server.ApiServer;

/** Starts the stand-in API server for a test and waits on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the server on a free loopback port and points the app's base URL at it. */
    public static ApiServer startServer() throws Exception {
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
