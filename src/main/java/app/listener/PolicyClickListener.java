/*
 * Handles the policy screen's two buttons. Kind 0 posts false on the "SmoothPolicy" event bus
 * channel and closes the screen. Any other kind stores true under "SmoothAgreePolicy" in
 * CommonPrefs, then posts true on the same channel and closes the screen. Only acceptance is
 * persisted.
 */
package app.listener;

import android.view.View;

import com.fast.free.vpn.smooth.smoothui.SmoothPolicyActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.prefs.CommonPrefs;
import app.prefs.PrefsBase;

public final class PolicyClickListener implements View.OnClickListener {
    public final int kind;
    public final SmoothPolicyActivity activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SmoothPolicyActivity activity = this.activity;
                int DEFAULT_LEVEL = SmoothPolicyActivity.DEFAULT_LEVEL;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Declining writes no preference, so a value stored earlier is left as it was.
                LiveEventBus.get("SmoothPolicy").post(Boolean.FALSE);
                activity.finish();
                return;
            }
            default: {
                SmoothPolicyActivity activity = this.activity;
                int DEFAULT_LEVEL = SmoothPolicyActivity.DEFAULT_LEVEL;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                Math.abs(-898533970);
                PrefsBase prefs = CommonPrefs.INSTANCE;
                Boolean agreed = Boolean.TRUE;
                // The preference is written before the event is posted and before the screen
                // finishes.
                prefs.putValue("SmoothAgreePolicy", agreed);
                LiveEventBus.get("SmoothPolicy").post(agreed);
                activity.finish();
                return;
            }
        }
    }

    public PolicyClickListener(SmoothPolicyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
