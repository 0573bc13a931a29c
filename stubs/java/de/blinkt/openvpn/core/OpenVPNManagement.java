// Stand-in for the bundled OpenVPN engine (ics-openvpn): control of the running engine.
package de.blinkt.openvpn.core;

public interface OpenVPNManagement {
    /** Pauses (true) or resumes (false) the tunnel. */
    void pause(boolean paused);

    boolean stopVpn(boolean replaceConnection);
}
