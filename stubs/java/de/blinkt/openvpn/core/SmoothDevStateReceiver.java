// Stand-in for the bundled OpenVPN engine (ics-openvpn): pauses the tunnel while the device has no network
// or the screen is off with an idle tunnel, and resumes it afterwards.
package de.blinkt.openvpn.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SmoothDevStateReceiver extends BroadcastReceiver implements VpnStatus.ByteCountListener {
    private OpenVPNManagement management;
    private long lastTraffic;
    private boolean noNetwork;
    private boolean screenPaused;

    public void setManagement(OpenVPNManagement management) {
        this.management = management;
    }

    @Override
    public void smoothUpdateByteCount(long inByte, long outByte, long diffInByte, long diffOutByte) {
        lastTraffic = diffInByte + diffOutByte;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (management == null) return;
        String action = intent.getAction();
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            noNetwork = info == null || !info.isConnected();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // Screen off pauses whenever the last byte count report showed no new bytes, whereas
            // the ics-openvpn receiver also needs its screen-off preference and sums traffic over
            // a time window.
            screenPaused = lastTraffic == 0;
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            screenPaused = false;
        }
        management.pause(noNetwork || screenPaused);
    }
}
