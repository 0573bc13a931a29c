package app.listener;

import com.fast.free.vpn.smooth.smoothui.SmoothFirstActivity;

/**
 * Delayed or posted actions on the first screen that lead to navigateHome. kind picks whether the
 * one-shot guard applies.
 */
public final class FirstActivityRunnable implements Runnable {
    public final int kind;
    public final SmoothFirstActivity activity;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SmoothFirstActivity activity = this.activity;
                int DEFAULT_DELAY = SmoothFirstActivity.DEFAULT_DELAY;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // The navigatedHome flag makes navigateHome run at most once across kinds 0, 1 and
                // default. The flag is set before navigating, so a re-entrant run also stops here.
                if (!activity.navigatedHome) {
                    activity.navigatedHome = true;
                    activity.navigateHome();
                }
                return;
            }
            case 1: {
                SmoothFirstActivity activity = this.activity;
                int DEFAULT_DELAY = SmoothFirstActivity.DEFAULT_DELAY;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.navigatedHome) {
                    activity.navigatedHome = true;
                    activity.navigateHome();
                }
                return;
            }
            case 2: {
                SmoothFirstActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                int DEFAULT_DELAY = SmoothFirstActivity.DEFAULT_DELAY;
                // Kind 2 skips the navigatedHome guard and neither reads nor sets it. It navigates
                // even if a guarded runnable already did, and does not block those that follow.
                activity.navigateHome();
                return;
            }
            default: {
                SmoothFirstActivity activity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                if (!activity.navigatedHome) {
                    activity.navigatedHome = true;
                    activity.navigateHome();
                }
                return;
            }
        }
    }

    public FirstActivityRunnable(SmoothFirstActivity activity, int kind) {
        this.kind = kind;
        // Every branch stores the same activity; kind has no other effect on construction.
        if (kind != 1) {
            if (kind != 2) {
                this.activity = activity;
                return;
            } else {
                this.activity = activity;
                return;
            }
        }
        this.activity = activity;
    }
}
