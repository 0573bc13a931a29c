/*
 * Packs one of three pieces of deferred work into a single Runnable, so it can be posted and run
 * later. The constructor used sets kind, and run dispatches on it. Kinds 0 and 1 pass the stored
 * objects straight to static SmoothRepository methods. Kind 2 swaps the VPN service's device-state
 * receiver for a new one.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import android.content.IntentFilter;

import de.blinkt.openvpn.core.SmoothDevStateReceiver;
import de.blinkt.openvpn.core.SmoothOpenVPNVpnService;
import de.blinkt.openvpn.core.VpnStatus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SmoothBackgroundTask implements Runnable {
    /**
     * Set only by the constructors, to 0, 1 or 2, so the casts in run match what the constructor
     * stored.
     */
    public final int kind;
    public final Object owner;
    public final Object oldReceiver;
    public final Object newReceiver;

    public SmoothBackgroundTask(SmoothRepository repository, Function0 firstAction, Function0 secondAction) {
        this.kind = 0;
        this.owner = repository;
        this.oldReceiver = firstAction;
        this.newReceiver = secondAction;
    }

    /**
     * For kind 1, oldReceiver holds the text and newReceiver the Function1.
     */
    public SmoothBackgroundTask(String text, SmoothRepository repository, Function1 resultAction) {
        this.kind = 1;
        this.oldReceiver = text;
        this.owner = repository;
        this.newReceiver = resultAction;
    }

    public SmoothBackgroundTask(SmoothOpenVPNVpnService service, SmoothDevStateReceiver oldReceiver,
                                SmoothDevStateReceiver newReceiver) {
        this.kind = 2;
        this.owner = service;
        this.oldReceiver = oldReceiver;
        this.newReceiver = newReceiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SmoothRepository.runActionTask((SmoothRepository) this.owner, (Function0) this.oldReceiver, (Function0) this.newReceiver);
                return;
            case 1:
                SmoothRepository.runResultTask((String) this.oldReceiver, (SmoothRepository) this.owner, (Function1) this.newReceiver);
                return;
            default:
                SmoothOpenVPNVpnService service = (SmoothOpenVPNVpnService) this.owner;
                SmoothDevStateReceiver oldReceiver = (SmoothDevStateReceiver) this.oldReceiver;
                SmoothDevStateReceiver newReceiver = (SmoothDevStateReceiver) this.newReceiver;
                // The old receiver may be null and is then skipped; newReceiver is used without a
                // check and must not be null.
                if (oldReceiver != null) {
                    service.unregisterDeviceStateReceiver(oldReceiver);
                }
                // Registration holds the service's monitor, so it does not interleave with other
                // code locking the same service. The receiver gets the service before
                // registerReceiver, so it is set up before any broadcast can reach it.
                synchronized (service) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    filter.addAction("android.intent.action.SCREEN_OFF");
                    filter.addAction("android.intent.action.SCREEN_ON");
                    newReceiver.setManagement(service);
                    service.registerReceiver(newReceiver, filter);
                    VpnStatus.addByteCountListener(newReceiver);
                }
                // Assigned after registration and outside the lock, so the field only ever names a
                // receiver that is already registered.
                service.deviceStateReceiver = newReceiver;
                return;
        }

    }
}
