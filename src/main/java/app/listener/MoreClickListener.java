/*
 * Handles taps on the more screen's rows, each row getting its own instance whose kind picks the
 * branch. A tap can close the screen after raising the banner flag, open the store page, open one
 * of the app's own screens, or share the store link. The store link is built from the running
 * package name on each click, so it always points at this app's listing.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fast.free.vpn.smooth.smoothui.SmoothAboutActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothMoreActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothSetActivity;
import com.fast.free.vpn.smooth.smoothui.SmoothUrlActivity;

import app.ads.NativeAdManager;

/**
 * Rows of the more screen: 0 back, 1 rate us, 2 privacy policy, 3 white list (the settings
 * screen), 4 about, any other kind shares the app.
 */
public final class MoreClickListener implements View.OnClickListener {
    /**
     * Fixed when the listener is made; any value that is not 0 to 4 falls through to sharing.
     */
    public final int kind;
    /**
     * The screen whose startActivity and finish every branch uses.
     */
    public final SmoothMoreActivity activity;

    @Override
    public final void onClick(View v) {
        SmoothMoreActivity activity = this.activity;
        int DEFAULT_FLAG = SmoothMoreActivity.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // Used by two branches: the browser fallback of rate-us and the text of the share.
        String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        switch (kind) {
            case 0: {
                // Same as the back key: raise bannerFlag and close the screen.
                NativeAdManager.bannerFlag = true;
                activity.finish();
                return;
            }
            case 1: {
                // The store app when there is one, else the store page in a browser.
                try {
                    // The market scheme needs a store app; with none, startActivity throws
                    // ActivityNotFoundException and the https page is opened instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
                }
                return;
            }
            case 2: {
                Intent intent = new Intent(activity, SmoothUrlActivity.class);
                // SmoothUrlActivity is told which page to show through the smoothUrlType extra.
                intent.putExtra("smoothUrlType", SmoothUrlActivity.SmoothUrlType.PrivacyPolicy.getSmoothUrlType());
                activity.startActivity(intent);
                return;
            }
            case 3: {
                activity.startActivity(new Intent(activity, SmoothSetActivity.class));
                return;
            }
            case 4: {
                activity.startActivity(new Intent(activity, SmoothAboutActivity.class));
                return;
            }
            default: {
                // Plain text with the store link; createChooser with a null title asks the user
                // which app to share with.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, storeUrl);
                activity.startActivity(Intent.createChooser(send, null));
                return;
            }
        }
    }

    /**
     * Arguments come in as (activity, kind).
     */
    public MoreClickListener(SmoothMoreActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
