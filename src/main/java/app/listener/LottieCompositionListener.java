package app.listener;

import android.os.CountDownTimer;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity;

/**
 * Applies a loaded composition to the captured view.
 */
public final class LottieCompositionListener implements com.airbnb.lottie.o_2 {
    public final LottieAnimationView lottieView;

    @Override
    public final void a(Object value) {
        LottieAnimationView view = lottieView;
        com.airbnb.lottie.g_2 composition = (com.airbnb.lottie.g_2) value;
        CountDownTimer countDownTimer = SmoothHomeActivity.expireTimer;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$this_apply");
        // The composition is set on the view before h() is called on it.
        view.setComposition(composition);
        view.h();
    }

    public LottieCompositionListener(LottieAnimationView lottieAnimationView) {
        lottieView = lottieAnimationView;
    }
}
