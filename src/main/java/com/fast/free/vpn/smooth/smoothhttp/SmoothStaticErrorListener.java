/*
 * Provides two shared Volley error listeners. PRIMARY passes the error to
 * SmoothRepository.onRequestError and SECONDARY passes it to onRequestFailure. The constructor is
 * public, and any kind other than 0 takes the onRequestFailure path.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SmoothStaticErrorListener implements Response.ErrorListener {
    public final int kind;
    public static final SmoothStaticErrorListener PRIMARY;
    public static final SmoothStaticErrorListener SECONDARY;

    public SmoothStaticErrorListener(int kind) {
        this.kind = kind;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError it) {
        switch (this.kind) {
            case 0:
                SmoothRepository.onRequestError(it);
                return;
            default:
                SmoothRepository.onRequestFailure(it);
                return;
        }

    }

    static {
        PRIMARY = new SmoothStaticErrorListener(0);
        SECONDARY = new SmoothStaticErrorListener(1);
    }
}
