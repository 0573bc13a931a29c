// Stand-in for the bundled OpenVPN engine (ics-openvpn): the status service other components bind to.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class SmoothOpenVPNStatusService extends Service {
    /** Hands binders the engine's last state. */
    public static class StatusBinder extends Binder {
        public String getLastState() {
            return VpnStatus.getLastState();
        }
    }

    private final StatusBinder binder = new StatusBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
