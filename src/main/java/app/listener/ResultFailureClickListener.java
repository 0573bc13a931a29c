/*
 * Click handler for the failure result screen, where every branch ends with finish(). Kind 0 sets
 * the static bannerFlag and starts the home screen with FLAG_ACTIVITY_NEW_TASK. Kind 1 posts 1 on
 * the "Smooth_Event_Connect_3" event bus channel. Any other kind opens the line selection screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothResultFailureActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.ads.NativeAdManager;

public final class ResultFailureClickListener implements View.OnClickListener {
    public final int kind;
    public final SmoothResultFailureActivity activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SmoothResultFailureActivity activity = this.activity;
                int DEFAULT_CODE = SmoothResultFailureActivity.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                NativeAdManager.bannerFlag = true;
                Intent intent = new Intent(activity, SmoothHomeActivity.class);
                // With FLAG_ACTIVITY_NEW_TASK, the launch follows new-task rules instead of being
                // stacked in this activity's task by default.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            case 1: {
                SmoothResultFailureActivity activity = this.activity;
                int DEFAULT_CODE = SmoothResultFailureActivity.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // The event is posted before finish(), and nothing here waits for observers to
                // handle it.
                LiveEventBus.get("Smooth_Event_Connect_3").post(1);
                activity.finish();
                return;
            }
            default: {
                SmoothResultFailureActivity activity = this.activity;
                int DEFAULT_CODE = SmoothResultFailureActivity.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                Math.abs(-898533970);
                // The screen finishes right after starting line selection, so pressing back from
                // line selection does not return here.
                activity.startActivity(new Intent(activity, SmoothSelectLineActivity.class));
                activity.finish();
                return;
            }
        }
    }

    public ResultFailureClickListener(SmoothResultFailureActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
