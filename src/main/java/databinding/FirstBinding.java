package databinding;

import android.widget.LinearLayout;

import screen.ScreenBinding;

/**
 * Views of the launch screen (layout smooth_first): its root layout, which also carries the delayed
 * steps posted by the start check (rootLayout and contentLayout are the same view).
 */
public final class FirstBinding implements ScreenBinding {
    public final LinearLayout rootLayout;
    public final LinearLayout contentLayout;

    public FirstBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = rootLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
