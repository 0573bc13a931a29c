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
    public static VpnProfile temporaryProfile;
    private static VpnProfile connected;

    /** Profiles by uuid. */
    public final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) instance = new ProfileManager();
        return instance;
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.uuid, profile);
    }

    public VpnProfile getProfileByName(String name) {
        for (VpnProfile vp : profiles.values()) {
            if (vp.smoothName != null && vp.smoothName.equals(name)) return vp;
        }
        return null;
    }

    /** Records the names of the known profiles. */
    public void saveProfileList(Context context) {
        HashSet<String> names = new HashSet<>(profiles.keySet());
        context.getSharedPreferences("VPNList", Context.MODE_PRIVATE).edit().putStringSet("vpnlist", names).apply();
    }

    /** Saves one profile into the list. */
    public void saveProfile(Context context, VpnProfile profile) {
        if (profile == null) return;
        addProfile(profile);
        saveProfileList(context);
    }

    public static void setTemporaryProfile(Context context, VpnProfile profile) {
        temporaryProfile = profile;
    }

    /** Marks that no profile is connected any more. */
    public static void setConnectedVpnProfileDisconnected(Context context) {
        connected = null;
    }

    static VpnProfile find(Context context, String uuid) {
        if (temporaryProfile != null && temporaryProfile.uuid.equals(uuid)) return temporaryProfile;
        return getInstance(context).profiles.get(uuid);
    }

    static void setConnected(VpnProfile profile) {
        connected = profile;
    }

    public static VpnProfile getConnected() {
        return connected;
    }
}
