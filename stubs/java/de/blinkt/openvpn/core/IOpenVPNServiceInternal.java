// Stand-in for the bundled OpenVPN engine (ics-openvpn): the engine service's binder interface.
package de.blinkt.openvpn.core;

public interface IOpenVPNServiceInternal {
    /** Stops the VPN; replaceConnection says a new connection follows. */
    boolean stopVPN(boolean replaceConnection);
}
