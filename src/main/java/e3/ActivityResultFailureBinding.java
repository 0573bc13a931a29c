/*
 * Holds the failed-result screen's views together with a nested binding for its ad banner. All of
 * them come ready-made through the public constructor and stay fixed in final fields.
 */
package e3;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the failed-result screen (layout activity_result_failure): back, title, message, failure image, the
 * retry and change line buttons, and the ad banner.
 */
public final class ActivityResultFailureBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * This is a nested binding, not a view. The banner's own views are reached through its fields,
     * and its root through banner.getRoot().
     */
    public final ResultFailureBannerBinding banner;
    public final ImageView backView;
    public final TextView titleText;
    public final TextView messageText;
    public final ImageView failureImage;
    public final TextView retryButton;
    public final TextView changeLineButton;

    /**
     * Values are stored as given, without null checks.
     */
    public ActivityResultFailureBinding(ConstraintLayout rootView, ResultFailureBannerBinding banner,
                                        ImageView backView, TextView titleText, TextView messageText,
                                        ImageView failureImage, TextView retryButton, TextView changeLineButton) {
        this.rootView = rootView;
        this.banner = banner;
        this.backView = backView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.failureImage = failureImage;
        this.retryButton = retryButton;
        this.changeLineButton = changeLineButton;
    }

    /**
     * Returns the screen's root, not the banner's root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
