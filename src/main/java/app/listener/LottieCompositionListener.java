/*
 * Receives a loaded Lottie composition and plays it on the view given at construction.
 */
package app.listener;

import android.os.CountDownTimer;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity;

public final class LottieCompositionListener implements com.airbnb.lottie.LottieListener<com.airbnb.lottie.LottieComposition> {
    public final LottieAnimationView lottieView;

    @Override
    public final void onResult(com.airbnb.lottie.LottieComposition value) {
        LottieAnimationView view = lottieView;
        com.airbnb.lottie.LottieComposition composition = value;
        CountDownTimer countDownTimer = SmoothHomeActivity.expireTimer;
        // Throws if the view is null, before setting anything on it.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$this_apply");
        // The composition is set on the view before playAnimation() is called on it.
        view.setComposition(composition);
        view.playAnimation();
    }

    /**
     * The view is held for as long as this listener lives, so each result goes to that same view.
     */
    public LottieCompositionListener(LottieAnimationView lottieAnimationView) {
        lottieView = lottieAnimationView;
    }
}
