/*
 * Holds either a SmoothCallback or a Function1 in one field, and routes each Volley error to the
 * SmoothRepository method for that type. Kind 0 goes to onCallbackError and kind 1 to
 * onResultError.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.callback.SmoothCallback;

import kotlin.jvm.functions.Function1;

public final class SmoothRepoMixedErrorListener implements Response.ErrorListener {
    public final int kind;
    public final Object target;

    /**
     * Kind 1 marks target as a Function1, so onErrorResponse casts it back to that type.
     */
    public SmoothRepoMixedErrorListener(Function1 resultAction) {
        this.kind = 1;
        this.target = resultAction;
    }

    /**
     * Kind 0 marks target as a SmoothCallback, which onErrorResponse passes to onCallbackError.
     */
    public SmoothRepoMixedErrorListener(SmoothCallback smoothCallback) {
        this.kind = 0;
        this.target = smoothCallback;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError it) {
        switch (this.kind) {
            case 0:
                SmoothRepository.onCallbackError((SmoothCallback) this.target, it);
                return;
            default:
                SmoothRepository.onResultError((Function1) this.target, it);
                return;
        }

    }
}
