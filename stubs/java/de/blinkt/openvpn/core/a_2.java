// Stand-in for the bundled OpenVPN engine (ics-openvpn): the engine service's binder interface.
package de.blinkt.openvpn.core;

public interface a_2 {
    /** Stops the VPN; replaceConnection says a new connection follows. */
    boolean a(boolean replaceConnection);
}
