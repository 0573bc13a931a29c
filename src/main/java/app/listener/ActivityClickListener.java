/*
 * Click listener for nine screen types. Each constructor stores its screen as an untyped target
 * and records which type it was by setting kind to a value from 0 to 8. onClick switches on kind,
 * casts target back to that screen type and runs that screen's exit steps. Every branch ends with
 * finish() on the screen. Most branches first set the static NativeAdManager.bannerFlag and then
 * request a cached interstitial or load a banner. The remaining branches call the screen's own
 * home method first.
 */
package app.listener;

import android.view.View;

import com.fast.free.vpn.smooth.smoothui.SmoothAboutActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothLocationActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothNetActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothNetTestActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothPingActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothPingTestActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothResultSuccessActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothSetActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothUrlActivity;

import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 7 have their own cases, and 8, which only the
     * SmoothUrlActivity constructor sets, reaches default.
     */
    public final int kind;
    /**
     * Declared as Object so that one field can hold any of the nine screen types. onClick casts it
     * according to kind, so the cast only holds because each constructor sets kind and target
     * together.
     */
    public final Object target;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SmoothAboutActivity activity = (SmoothAboutActivity) target;
                int DEFAULT_FLAG = SmoothAboutActivity.DEFAULT_FLAG;
                // Throws if the stored screen is null, before any navigation or finish happens.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // The screen's home method runs while the activity is still alive, and finish()
                // then removes this screen.
                activity.goToHome();
                activity.finish();
                return;
            }
            case 1: {
                SmoothLocationActivity activity = (SmoothLocationActivity) target;
                int DEFAULT_FLAG = SmoothLocationActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // bannerFlag is a static shared by all screens. Here it is set before the
                // interstitial request rather than after it.
                NativeAdManager.bannerFlag = true;
                // The interstitial is requested with the activity still alive, and the arguments 2
                // and "smooth" are passed unchanged. finish() follows right after the request.
                InterstitialAdManager.INSTANCE.showCachedAd(activity, 2, "smooth");
                activity.finish();
                return;
            }
            case 2: {
                SmoothNetActivity activity = (SmoothNetActivity) target;
                int DEFAULT_FLAG = SmoothNetActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Removing every pending callback and message from the screen's handler first
                // means queued work cannot run after the screen finishes.
                activity.handler.removeCallbacksAndMessages(null);
                NativeAdManager manager = NativeAdManager.INSTANCE;
                NativeAdManager.bannerFlag = true;
                // Cases 2 to 5 make the same loadBanner call, with a null last argument, before
                // finishing.
                manager.loadBanner(6, "smooth", null);
                activity.finish();
                return;
            }
            case 3: {
                SmoothNetTestActivity activity = (SmoothNetTestActivity) target;
                int DEFAULT_FLAG = SmoothNetTestActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                NativeAdManager manager = NativeAdManager.INSTANCE;
                NativeAdManager.bannerFlag = true;
                manager.loadBanner(6, "smooth", null);
                activity.finish();
                return;
            }
            case 4: {
                SmoothPingActivity activity = (SmoothPingActivity) target;
                int DEFAULT_PROGRESS = SmoothPingActivity.DEFAULT_PROGRESS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // Like case 2, but the handler cleared here is progressHandler.
                activity.progressHandler.removeCallbacksAndMessages(null);
                NativeAdManager manager = NativeAdManager.INSTANCE;
                NativeAdManager.bannerFlag = true;
                manager.loadBanner(6, "smooth", null);
                activity.finish();
                return;
            }
            case 5: {
                SmoothPingTestActivity activity = (SmoothPingTestActivity) target;
                int DEFAULT_VALUE = SmoothPingTestActivity.DEFAULT_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                NativeAdManager manager = NativeAdManager.INSTANCE;
                NativeAdManager.bannerFlag = true;
                manager.loadBanner(6, "smooth", null);
                activity.finish();
                return;
            }
            case 6: {
                SmoothResultSuccessActivity activity = (SmoothResultSuccessActivity) target;
                int DEFAULT_FLAG = SmoothResultSuccessActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                NativeAdManager.bannerFlag = true;
                // Sets the shared flag but makes no ad call, then calls returnToHome before
                // finishing.
                activity.returnToHome();
                activity.finish();
                return;
            }
            case 7: {
                SmoothSetActivity activity = (SmoothSetActivity) target;
                int DEFAULT_FLAG = SmoothSetActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openHome();
                activity.finish();
                return;
            }
            // The constructors only produce kind 8 here, but any other value would also land in
            // this branch and cast target to SmoothUrlActivity.
            default: {
                SmoothUrlActivity activity = (SmoothUrlActivity) target;
                int DEFAULT_FLAG = SmoothUrlActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.openHome();
                activity.finish();
                return;
            }
        }
    }

    /**
     * The overload the caller picks fixes kind, so callers never pass the number themselves.
     */
    public ActivityClickListener(SmoothAboutActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ActivityClickListener(SmoothLocationActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ActivityClickListener(SmoothNetActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ActivityClickListener(SmoothNetTestActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public ActivityClickListener(SmoothPingActivity target) {
        this.kind = 4;
        this.target = target;
    }

    public ActivityClickListener(SmoothPingTestActivity target) {
        this.kind = 5;
        this.target = target;
    }

    public ActivityClickListener(SmoothResultSuccessActivity target) {
        this.kind = 6;
        this.target = target;
    }

    public ActivityClickListener(SmoothSetActivity target) {
        this.kind = 7;
        this.target = target;
    }

    public ActivityClickListener(SmoothUrlActivity target) {
        this.kind = 8;
        this.target = target;
    }
}
