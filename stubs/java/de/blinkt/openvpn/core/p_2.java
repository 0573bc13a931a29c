// Stand-in for the bundled OpenVPN engine (ics-openvpn): status listener bound to the status service,
// writing the engine's states and exit reasons to a log in the cache dir.
package de.blinkt.openvpn.core;

import android.app.ApplicationExitInfo;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class p_2 implements q_2.StateListener {
    public File h;
    public final ServiceConnection g = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof SmoothOpenVPNStatusService.StatusBinder) {
                log("Status service state: " + ((SmoothOpenVPNStatusService.StatusBinder) service).getLastState());
            }
            q_2.addStateListener(p_2.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            q_2.removeStateListener(p_2.this);
        }
    };

    /** Logs an exit reason reported by Android, if any. */
    public void b(ApplicationExitInfo info, String prefix) {
        if (info != null) log(prefix + info.getReason() + " " + info.getDescription());
    }

    @Override
    public void smoothUpdateState(String state, String message) {
        log("State: " + state + " " + message);
    }

    private synchronized void log(String line) {
        if (h == null) return;
        try (FileWriter w = new FileWriter(new File(h, "vpnstatus.log"), true)) {
            w.write(line + "\n");
        } catch (IOException ignored) {
        }
    }
}
