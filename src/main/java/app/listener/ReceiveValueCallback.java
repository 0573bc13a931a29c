/*
 * Single shared ValueCallback for string results. Its onReceiveValue ignores the value it receives
 * and has no effect.
 */
package app.listener;

import android.webkit.ValueCallback;

import com.fast.free.vpn.smooth.smoothui.SmoothUrlWebViewClient;

public final class ReceiveValueCallback implements ValueCallback<String> {
    public static final ReceiveValueCallback INSTANCE = new ReceiveValueCallback();

    @Override
    public final void onReceiveValue(String val) {
        int DEFAULT_FLAG = SmoothUrlWebViewClient.DEFAULT_FLAG;
    }
}
