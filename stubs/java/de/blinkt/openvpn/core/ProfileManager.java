// Stand-in for the bundled OpenVPN engine (ics-openvpn): keeps VPN profiles in memory.
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
    private static ProfileManager instance;
    /** The temporary profile handed to the service by an import. */
    public static VpnProfile b;
    private static VpnProfile connected;

    /** Profiles by uuid. */
    public final Map<String, VpnProfile> a = new LinkedHashMap<>();

    public static synchronized ProfileManager f(Context context) {
        if (instance == null) instance = new ProfileManager();
        return instance;
    }

    public void a(VpnProfile profile) {
        a.put(profile.uuid, profile);
    }

    public VpnProfile g(String name) {
        for (VpnProfile vp : a.values()) {
            if (vp.smoothName != null && vp.smoothName.equals(name)) return vp;
        }
        return null;
    }

    /** Records the names of the known profiles. */
    public void l(Context context) {
        HashSet<String> names = new HashSet<>(a.keySet());
        context.getSharedPreferences("VPNList", Context.MODE_PRIVATE).edit().putStringSet("vpnlist", names).apply();
    }

    /** Saves one profile into the list. */
    public void j(Context context, VpnProfile profile) {
        if (profile == null) return;
        a(profile);
        l(context);
    }

    public static void k(Context context, VpnProfile profile) {
        b = profile;
    }

    /** Marks that no profile is connected any more. */
    public static void m(Context context) {
        connected = null;
    }

    static VpnProfile find(Context context, String uuid) {
        if (b != null && b.uuid.equals(uuid)) return b;
        return f(context).a.get(uuid);
    }

    static void setConnected(VpnProfile profile) {
        connected = profile;
    }

    public static VpnProfile getConnected() {
        return connected;
    }
}
