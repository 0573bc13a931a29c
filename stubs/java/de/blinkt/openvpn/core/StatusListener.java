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

public class StatusListener implements VpnStatus.StateListener {
    public File cacheDir;
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof SmoothOpenVPNStatusService.StatusBinder) {
                log("Status service state: " + ((SmoothOpenVPNStatusService.StatusBinder) service).getLastState());
            }
            VpnStatus.addStateListener(StatusListener.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            VpnStatus.removeStateListener(StatusListener.this);
        }
    };

    /** Logs an exit reason reported by Android, if any. */
    public void logExitNotification(ApplicationExitInfo info, String prefix) {
        if (info != null) log(prefix + info.getReason() + " " + info.getDescription());
    }

    @Override
    public void smoothUpdateState(String state, String message) {
        log("State: " + state + " " + message);
    }

    private synchronized void log(String line) {
        if (cacheDir == null) return;
        try (FileWriter w = new FileWriter(new File(cacheDir, "vpnstatus.log"), true)) {
            w.write(line + "\n");
        } catch (IOException ignored) {
        }
    }
}
