// Stand-in for the bundled OpenVPN engine (ics-openvpn): control of the running engine.
package de.blinkt.openvpn.core;

public interface i_2 {
    /** Pauses (true) or resumes (false) the tunnel. */
    void pause(boolean paused);

    boolean stopVpn(boolean replaceConnection);
}
