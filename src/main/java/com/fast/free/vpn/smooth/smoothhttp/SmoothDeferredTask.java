/*
 * Bundles one of two deferred calls into a Runnable, chosen by constructor and recorded in kind.
 * Kind 0 hands a code, a string, a Context and a SmoothCallback to
 * SmoothRepository.runCallbackTask. Kind 1 calls Uploader.upload with a transport context, the
 * code and a runnable.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import app.callback.SmoothCallback;

public final class SmoothDeferredTask implements Runnable {
    public final int kind;
    /**
     * Shared by both kinds; for kind 1 it is the int passed to upload next to the transport
     * context.
     */
    public final int code;
    public final Object first;
    public final Object second;
    public final Object third;

    public SmoothDeferredTask(int code, String text, Context context, SmoothCallback smoothCallback) {
        this.kind = 0;
        this.code = code;
        this.first = text;
        this.second = context;
        this.third = smoothCallback;
    }

    public SmoothDeferredTask(Uploader uploader, TransportContext transportContext, int code, Runnable runnable) {
        this.kind = 1;
        this.first = uploader;
        this.second = transportContext;
        this.code = code;
        this.third = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SmoothRepository.runCallbackTask(this.code, (String) this.first, (Context) this.second, (SmoothCallback) this.third);
                return;
            default:
                ((Uploader) this.first).upload((TransportContext) this.second, this.code, (Runnable) this.third);
                return;
        }

    }
}
