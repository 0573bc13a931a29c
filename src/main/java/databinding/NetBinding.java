package databinding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import screen.ScreenBinding;

/**
 * Views of the network test screen (layout activity_net): the back button and the animation that
 * runs while the test is in progress.
 */
public final class NetBinding implements ScreenBinding {
    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final LottieAnimationView lottieView;

    public NetBinding(ConstraintLayout rootView, ImageView backButton, LottieAnimationView lottieView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.lottieView = lottieView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
