// Stand-in for the bundled OpenVPN engine (ics-openvpn): imports VPN profiles pushed as managed
// configuration ("vpn_configuration_list" of bundles with "name" and "ovpn").
package restrictions;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.IOException;
import java.io.StringReader;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.ProfileManager;

public class AppRestrictions {
    private static AppRestrictions instance;

    public static synchronized AppRestrictions getInstance(Context context) {
        if (instance == null) instance = new AppRestrictions();
        return instance;
    }

    public void checkRestrictions(Context context) {
        RestrictionsManager rm = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        Bundle restrictions = rm == null ? null : rm.getApplicationRestrictions();
        Parcelable[] list = restrictions == null ? null : restrictions.getParcelableArray("vpn_configuration_list");
        if (list == null) return;
        ProfileManager pm = ProfileManager.getInstance(context);
        for (Parcelable p : list) {
            if (!(p instanceof Bundle)) continue;
            Bundle b = (Bundle) p;
            String ovpn = b.getString("ovpn");
            if (ovpn == null) continue;
            try {
                ConfigParser cp = new ConfigParser();
                cp.parseConfig(new StringReader(ovpn));
                VpnProfile vp = cp.convertProfile();
                // Only "name" and "ovpn" are read from each entry; ics-openvpn also matches
                // entries to existing profiles by their "uuid", which is not read here.
                vp.smoothName = b.getString("name", vp.smoothName);
                pm.addProfile(vp);
            } catch (IOException ignored) {
            }
        }
        pm.saveProfileList(context);
    }
}
