// Stand-in for the bundled OpenVPN engine (ics-openvpn): a VPN profile built from a parsed config.
package de.blinkt.openvpn;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import de.blinkt.openvpn.core.SmoothOpenVPNVpnService;

public class VpnProfile {
    public static final String EXTRA_PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    public final String uuid = UUID.randomUUID().toString();
    public String smoothName = "converted Profile";
    public String smoothUsername;
    public String smoothPassword;
    public String smoothProfileCreator;
    public boolean smoothTemporaryProfile;
    public boolean smoothAllowLocalLAN;
    public boolean smoothAllowedAppsVpnAreDisallowed;
    // Read from the config's directives.
    public String smoothServerName = "";
    public String smoothServerPort = "1194";
    public boolean smoothUseUdp = true;
    public String smoothCipher;
    public String smoothAuth;
    public boolean smoothAuthUserPass;
    /** Inline blocks such as <ca>, <cert>, <key>, keyed by tag. */
    public final Map<String, String> smoothInline = new HashMap<>();

    /** Checks the profile; answers the no-error string id when it can be started. */
    public int checkProfile(Context context) {
        if (smoothServerName == null || smoothServerName.isEmpty()) return R.string.no_remote_defined;
        return R.string.no_error_found;
    }

    /** The intent that starts the engine service with this profile. */
    public Intent getStartServiceIntent(Context context) {
        Intent intent = new Intent(context, SmoothOpenVPNVpnService.class);
        intent.putExtra(EXTRA_PROFILE_UUID, uuid);
        return intent;
    }
}
