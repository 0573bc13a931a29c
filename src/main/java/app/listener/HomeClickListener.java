/*
 * Click handler for the home screen's controls, with the action chosen by kind. Kinds 0 and 1
 * start the ping and net screens directly. Kinds 2 to 5 and default each build a new action bound
 * to the activity and pass it to runIfNetworkReady, which decides whether and when that action
 * runs.
 */
package app.listener;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothNetActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothPingActivity;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final SmoothHomeActivity activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SmoothHomeActivity activity = this.activity;
                CountDownTimer countDownTimer = SmoothHomeActivity.expireTimer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Home is not finished here, so it stays on the back stack under the ping screen.
                activity.startActivity(new Intent(activity, SmoothPingActivity.class));
                return;
            }
            case 1: {
                SmoothHomeActivity activity = this.activity;
                CountDownTimer countDownTimer = SmoothHomeActivity.expireTimer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Same as kind 0, but the screen started is SmoothNetActivity.
                activity.startActivity(new Intent(activity, SmoothNetActivity.class));
                return;
            }
            case 2: {
                SmoothHomeActivity activity = this.activity;
                CountDownTimer countDownTimer = SmoothHomeActivity.expireTimer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // A fresh action object is created on every click. Kinds 3 to 5 and default follow
                // this same pattern with different action classes.
                activity.runIfNetworkReady(new OpenLocationAction(activity));
                return;
            }
            case 3: {
                SmoothHomeActivity activity = this.activity;
                CountDownTimer countDownTimer = SmoothHomeActivity.expireTimer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.runIfNetworkReady(new OpenMoreLambda(activity));
                return;
            }
            case 4: {
                SmoothHomeActivity activity = this.activity;
                CountDownTimer countDownTimer = SmoothHomeActivity.expireTimer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.runIfNetworkReady(new ConnectButtonLambda(activity));
                return;
            }
            case 5: {
                SmoothHomeActivity activity = this.activity;
                CountDownTimer countDownTimer = SmoothHomeActivity.expireTimer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.runIfNetworkReady(new ConnectLottieLambda(activity));
                return;
            }
            // Covers kind 6 and any other value, all of which run the line selection action
            // through runIfNetworkReady.
            default: {
                SmoothHomeActivity activity = this.activity;
                CountDownTimer countDownTimer = SmoothHomeActivity.expireTimer;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.runIfNetworkReady(new SelectLineLambda(activity));
                return;
            }
        }
    }

    /**
     * The switch has only a default branch, so the activity is stored the same way for every kind.
     */
    public HomeClickListener(SmoothHomeActivity activity, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                this.activity = activity;
                return;
        }
    }
}
