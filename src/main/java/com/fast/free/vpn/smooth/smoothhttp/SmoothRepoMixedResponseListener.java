/*
 * Holds either a SmoothCallback (kind 0) or a Function1 (kind 1), and forwards each Volley
 * response to SmoothRepository.onCallbackResponse or onResultResponse.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import com.android.volley.Response;

import app.callback.SmoothCallback;

import kotlin.jvm.functions.Function1;

public final class SmoothRepoMixedResponseListener implements Response.Listener {
    public final int kind;
    public final Object target;

    public SmoothRepoMixedResponseListener(Function1 resultAction) {
        this.kind = 1;
        this.target = resultAction;
    }

    public SmoothRepoMixedResponseListener(SmoothCallback smoothCallback) {
        this.kind = 0;
        this.target = smoothCallback;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object it) {
        switch (this.kind) {
            case 0:
                SmoothRepository.onCallbackResponse((SmoothCallback) this.target, (String) it);
                return;
            default:
                SmoothRepository.onResultResponse((Function1) this.target, (String) it);
                return;
        }
    }
}
