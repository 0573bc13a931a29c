/*
 * Click handler for the line selection screen. Kind 0 sets bannerFlag, requests a cached
 * interstitial and closes the screen. Kind 1 calls runSmoothRefreshServerEngine(true) and leaves
 * the screen open. Any other kind launches a SmoothSortLineCoroutine on the activity's lifecycle
 * scope.
 */
package app.listener;

import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity;

import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

public final class SelectLineClickListener implements View.OnClickListener {
    public final int kind;
    public final SmoothSelectLineActivity activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                SmoothSelectLineActivity activity = this.activity;
                int DEFAULT_CODE = SmoothSelectLineActivity.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                NativeAdManager.bannerFlag = true;
                // The interstitial request is made while the activity is still alive, and finish()
                // comes right after it.
                InterstitialAdManager.INSTANCE.showCachedAd(activity, 2, "smooth");
                activity.finish();
                return;
            }
            case 1: {
                SmoothSelectLineActivity activity = this.activity;
                int DEFAULT_CODE = SmoothSelectLineActivity.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                // This is the only branch that does not finish the screen.
                activity.runSmoothRefreshServerEngine(true);
                return;
            }
            default: {
                SmoothSelectLineActivity activity = this.activity;
                int DEFAULT_CODE = SmoothSelectLineActivity.DEFAULT_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                int abs = Math.abs(-898533970);
                // Only exceptions thrown while getting the scope or launching are caught and
                // dropped. Failures inside the coroutine happen later and are not caught here.
                try {
                    // lifecycleScope is bound to the activity, so the coroutine is cancelled when
                    // the activity is destroyed.
                    LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
                    kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
                    // The coroutine starts on Dispatchers.Main and receives the abs value and the
                    // activity.
                    kotlinx.coroutines.BuildersKt.launch(lifecycleScope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SmoothSortLineCoroutine(abs, activity));
                } catch (Exception exception) {
                }
                return;
            }
        }
    }

    public SelectLineClickListener(SmoothSelectLineActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
