// Stand-in for the bundled OpenVPN engine (ics-openvpn): status hub that hands state and byte counts to listeners.
package de.blinkt.openvpn.core;

import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {
    public interface ByteCountListener {
        void smoothUpdateByteCount(long inByte, long outByte, long diffInByte, long diffOutByte);
    }

    public interface StateListener {
        void smoothUpdateState(String state, String message);
    }

    private static final CopyOnWriteArrayList<ByteCountListener> byteListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static long lastIn;
    private static long lastOut;

    /** Adds a byte count listener; it gets the current totals at once. */
    public static void addByteCountListener(ByteCountListener listener) {
        byteListeners.add(listener);
        listener.smoothUpdateByteCount(lastIn, lastOut, 0, 0);
    }

    public static void removeByteCountListener(ByteCountListener listener) {
        byteListeners.remove(listener);
    }

    /** Adds a state listener; it gets the last state at once. */
    public static void addStateListener(StateListener listener) {
        stateListeners.add(listener);
        listener.smoothUpdateState(lastState, lastMessage);
    }

    public static void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static String getLastState() {
        return lastState;
    }

    public static void updateState(String state, String message) {
        lastState = state;
        lastMessage = message == null ? "" : message;
        for (StateListener l : stateListeners) l.smoothUpdateState(lastState, lastMessage);
    }

    /** Totals since the tunnel came up; listeners get them with the change since the last report. */
    public static void updateByteCount(long in, long out) {
        long diffIn = Math.max(0, in - lastIn);
        long diffOut = Math.max(0, out - lastOut);
        lastIn = in;
        lastOut = out;
        for (ByteCountListener l : byteListeners) l.smoothUpdateByteCount(in, out, diffIn, diffOut);
    }
}
