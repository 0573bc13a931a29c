/*
 * Inflates the settings layout and keeps its back arrow and three switch images as fields, each
 * looked up once in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.free.vpn.smooth.R;

/**
 * Views of the settings screen (layout smooth_set): the back arrow and the three switch images.
 */
public final class SmoothSetBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView arrowLeft;
    public final ImageView ivRecovery;
    public final ImageView ivRequestAppStatus;
    public final ImageView ivPrivacy;

    private SmoothSetBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the root and all its descendants. An absent id gives null, and a
        // view of another type throws ClassCastException when the generic result is assigned.
        this.arrowLeft = rootView.findViewById(R.id.arrow_left);
        this.ivRecovery = rootView.findViewById(R.id.iv_recovery);
        this.ivRequestAppStatus = rootView.findViewById(R.id.iv_request_app_status);
        this.ivPrivacy = rootView.findViewById(R.id.iv_privacy);
    }

    public static SmoothSetBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent, and its root must be a ConstraintLayout.
        return new SmoothSetBinding((ConstraintLayout) inflater.inflate(R.layout.smooth_set, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
