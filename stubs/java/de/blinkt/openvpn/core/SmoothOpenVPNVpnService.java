// Stand-in for the bundled OpenVPN engine (ics-openvpn): the VPN service. It takes the profile it is
// started with, reports CONNECTING then CONNECTED through the status class, reports the app's traffic
// counters as byte counts while up, and DISCONNECTED (posted on the main looper) when stopped. No tunnel is built.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.TrafficStats;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import com.fast.free.vpn.smooth.smoothhttp.SmoothBackgroundTask;

import de.blinkt.openvpn.VpnProfile;

public class SmoothOpenVPNVpnService extends VpnService implements OpenVPNManagement {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";
    private static final long BYTE_COUNT_INTERVAL_MS = 2000;

    /** The running engine, null while none runs. */
    public static OpenVPNManagement runningVpn;
    /** The device state receiver now registered. */
    public SmoothDevStateReceiver deviceStateReceiver;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VpnProfile profile;
    private long rxAtStart;
    private long txAtStart;

    private final class LocalBinder extends Binder implements IOpenVPNServiceInternal {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return stopVpn(replaceConnection);
        }
    }

    private final LocalBinder binder = new LocalBinder();

    private final Runnable byteCounter = new Runnable() {
        @Override
        public void run() {
            VpnStatus.updateByteCount(uidBytes(true) - rxAtStart, uidBytes(false) - txAtStart);
            handler.postDelayed(this, BYTE_COUNT_INTERVAL_MS);
        }
    };

    /** Stops the running engine, if any. */
    public static void stopRunningVpn() {
        if (runningVpn != null) runningVpn.stopVpn(false);
    }

    private static long uidBytes(boolean rx) {
        long v = rx ? TrafficStats.getUidRxBytes(Process.myUid()) : TrafficStats.getUidTxBytes(Process.myUid());
        return Math.max(0, v);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) return binder;
        return super.onBind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || START_SERVICE.equals(intent.getAction())) return START_NOT_STICKY;
        VpnProfile vp = ProfileManager.find(this, intent.getStringExtra(VpnProfile.EXTRA_PROFILE_UUID));
        if (vp == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (runningVpn != null && runningVpn != this) runningVpn.stopVpn(true);
        profile = vp;
        runningVpn = this;
        ProfileManager.setConnected(vp);
        VpnStatus.updateState("CONNECTING", vp.smoothServerName + ":" + vp.smoothServerPort);
        handler.post(new SmoothBackgroundTask(this, deviceStateReceiver, new SmoothDevStateReceiver()));
        // CONNECTED follows CONNECTING on the next main-loop turn with no server exchange, whereas
        // ics-openvpn reports it only after the OpenVPN handshake; the profile check drops this
        // post if a stop or another start came first.
        handler.post(() -> {
            if (profile != vp) return;
            rxAtStart = uidBytes(true);
            txAtStart = uidBytes(false);
            VpnStatus.updateState("CONNECTED", vp.smoothServerName);
            handler.postDelayed(byteCounter, BYTE_COUNT_INTERVAL_MS);
        });
        return START_STICKY;
    }

    /** Unregisters a device state receiver. */
    public void unregisterDeviceStateReceiver(SmoothDevStateReceiver receiver) {
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
        }
        VpnStatus.removeByteCountListener(receiver);
    }

    /**
     * Pausing only swaps the reported state and stops or restarts the byte counter, so no traffic
     * is held, whereas the real engine holds the OpenVPN process through its management interface.
     */
    @Override
    public void pause(boolean paused) {
        if (profile == null) return;
        handler.removeCallbacks(byteCounter);
        if (paused) {
            VpnStatus.updateState("NONETWORK", profile.smoothServerName);
        } else {
            VpnStatus.updateState("CONNECTED", profile.smoothServerName);
            handler.postDelayed(byteCounter, BYTE_COUNT_INTERVAL_MS);
        }
    }

    @Override
    public synchronized boolean stopVpn(boolean replaceConnection) {
        if (profile == null) return false;
        profile = null;
        handler.removeCallbacks(byteCounter);
        if (deviceStateReceiver != null) {
            unregisterDeviceStateReceiver(deviceStateReceiver);
            deviceStateReceiver = null;
        }
        if (runningVpn == this) runningVpn = null;
        ProfileManager.setConnectedVpnProfileDisconnected(this);
        // Reported later, as the engine's own thread would, so the caller's stop finishes first.
        handler.post(() -> VpnStatus.updateState("DISCONNECTED", ""));
        stopSelf();
        return true;
    }

    @Override
    public void onRevoke() {
        stopVpn(false);
    }

    @Override
    public void onDestroy() {
        stopVpn(false);
        super.onDestroy();
    }
}
