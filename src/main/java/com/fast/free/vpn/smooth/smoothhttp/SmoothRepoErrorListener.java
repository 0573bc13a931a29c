/*
 * Passes a Volley error and a stored Function0 to SmoothRepository. Kind 0 goes to onActionError;
 * any other kind the caller chooses goes to onActionFailure.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.functions.Function0;

public final class SmoothRepoErrorListener implements Response.ErrorListener {
    public final int kind;
    public final Function0 callback;

    public SmoothRepoErrorListener(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError it) {
        switch (this.kind) {
            case 0:
                SmoothRepository.onActionError(this.callback, it);
                return;
            default:
                SmoothRepository.onActionFailure(this.callback, it);
                return;
        }

    }
}
