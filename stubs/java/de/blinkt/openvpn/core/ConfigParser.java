// Stand-in for the bundled OpenVPN engine (ics-openvpn): reads an OpenVPN client config into a VpnProfile.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ConfigParser {
    private final Map<String, List<String[]>> options = new HashMap<>();
    private final Map<String, String> inline = new HashMap<>();

    /** Parses the config: one directive per line, inline blocks as <tag>..</tag>. */
    public void parseConfig(Reader reader) throws IOException {
        BufferedReader br = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
        String line;
        String tag = null;
        StringBuilder block = new StringBuilder();
        while ((line = br.readLine()) != null) {
            String t = line.trim();
            if (tag != null) {
                if (t.equals("</" + tag + ">")) {
                    inline.put(tag, block.toString());
                    tag = null;
                } else {
                    block.append(line).append('\n');
                }
            } else if (t.startsWith("<") && t.endsWith(">") && !t.startsWith("</")) {
                tag = t.substring(1, t.length() - 1);
                block.setLength(0);
            } else if (!t.isEmpty() && !t.startsWith("#") && !t.startsWith(";")) {
                // Words are split on whitespace alone, so quoted arguments and backslash escapes
                // stay as raw text, unlike OpenVPN's config syntax, which the engine's parser
                // honours.
                String[] words = t.split("\\s+");
                String key = words[0].startsWith("--") ? words[0].substring(2) : words[0];
                options.computeIfAbsent(key, k -> new ArrayList<>()).add(Arrays.copyOfRange(words, 1, words.length));
            }
        }
    }

    private String[] first(String key) {
        List<String[]> list = options.get(key);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** Builds the profile from the parsed directives. */
    public VpnProfile convertProfile() {
        VpnProfile vp = new VpnProfile();
        String[] proto = first("proto");
        if (proto != null && proto.length > 0) vp.smoothUseUdp = !proto[0].startsWith("tcp");
        String[] port = first("port");
        if (port != null && port.length > 0) vp.smoothServerPort = port[0];
        // Only the first remote line counts here, while the engine's parser keeps every remote as
        // a connection to try.
        String[] remote = first("remote");
        if (remote != null && remote.length > 0) {
            vp.smoothServerName = remote[0];
            if (remote.length > 1) vp.smoothServerPort = remote[1];
            if (remote.length > 2) vp.smoothUseUdp = !remote[2].startsWith("tcp");
        }
        String[] cipher = first("cipher");
        if (cipher != null && cipher.length > 0) vp.smoothCipher = cipher[0];
        String[] auth = first("auth");
        if (auth != null && auth.length > 0) vp.smoothAuth = auth[0];
        vp.smoothAuthUserPass = options.containsKey("auth-user-pass");
        vp.smoothInline.putAll(inline);
        return vp;
    }
}
