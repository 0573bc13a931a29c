/*
 * Holds the ping screen's views, which are passed in ready-made through the public constructor and
 * kept in final fields.
 */
package e3;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of the ping screen (layout activity_ping): back image, title, loading animation and the
 * progress text.
 */
public final class ActivityPingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backImage;
    public final TextView titleText;
    public final LottieAnimationView loadingAnimation;
    public final TextView progressText;

    /**
     * Arguments are stored as given, with no null check and no lookup.
     */
    public ActivityPingBinding(ConstraintLayout rootView, ImageView backImage, TextView titleText,
                               LottieAnimationView loadingAnimation, TextView progressText) {
        this.rootView = rootView;
        this.backImage = backImage;
        this.titleText = titleText;
        // loadingAnimation is a LottieAnimationView, so playing and pausing go through Lottie's
        // own methods.
        this.loadingAnimation = loadingAnimation;
        this.progressText = progressText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
