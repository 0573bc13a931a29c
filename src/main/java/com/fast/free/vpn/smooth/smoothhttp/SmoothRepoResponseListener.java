/*
 * Hands a stored Function0 and each Volley response to SmoothRepository, choosing the method and
 * the cast by kind.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import com.android.volley.Response;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class SmoothRepoResponseListener implements Response.Listener {
    public final int kind;
    public final Function0 callback;

    public SmoothRepoResponseListener(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object it) {
        switch (this.kind) {
            case 0:
                SmoothRepository.onActionJsonResponse(this.callback, (JSONObject) it);
                return;
            default:
                SmoothRepository.onActionStringResponse(this.callback, (String) it);
                return;
        }
    }
}
