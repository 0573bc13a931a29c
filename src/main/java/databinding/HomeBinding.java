/*
 * Inflates the home layout and looks each of its views up by id under the root with ViewFinder.
 * The constructor is private, so inflate is the only way to get an instance, and every view field
 * is set once when it is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.free.vpn.smooth.R;
import com.google.android.ads.nativetemplates.TemplateView;

import views.ViewFinder;

/**
 * Views of the home screen (layout smooth_home): the chosen line (flag, city, delay), the connect
 * state, elapsed time, connect button and animation, the tool buttons and the banner slot.
 */
public final class HomeBinding implements ViewBinding {
    /**
     * Private, unlike the view fields; callers reach it through getRoot.
     */
    private final ConstraintLayout rootView;
    public final LinearLayout lineLayout;
    public final ImageView regionIcon;
    public final TextView regionText;
    public final TextView delayText;
    public final TextView statusText;
    public final TextView timeText;
    /**
     * Played while connecting and stopped in the other states by SmoothHomeActivity.
     */
    public final LottieAnimationView connectLottie;
    public final TextView connectButton;
    public final TextView pingButton;
    public final TextView netTestButton;
    public final TextView locationButton;
    public final TextView moreButton;
    /**
     * Kept GONE until a native ad is shown in it.
     */
    public final TemplateView smoothHomeBannerAdView;

    /**
     * Each cast assumes the view under that id has that type; a mismatch throws ClassCastException
     * while the binding is being built.
     */
    private HomeBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // Searched under rootView only, so each id must lie inside smooth_home.
        lineLayout = (LinearLayout) ViewFinder.findChildView(rootView, R.id.home_line_layout);
        regionIcon = (ImageView) ViewFinder.findChildView(rootView, R.id.home_region_icon);
        regionText = (TextView) ViewFinder.findChildView(rootView, R.id.home_region_text);
        delayText = (TextView) ViewFinder.findChildView(rootView, R.id.home_delay_text);
        statusText = (TextView) ViewFinder.findChildView(rootView, R.id.home_status_text);
        timeText = (TextView) ViewFinder.findChildView(rootView, R.id.home_time_text);
        connectLottie = (LottieAnimationView) ViewFinder.findChildView(rootView, R.id.home_connect_lottie);
        connectButton = (TextView) ViewFinder.findChildView(rootView, R.id.home_connect_button);
        pingButton = (TextView) ViewFinder.findChildView(rootView, R.id.home_ping_button);
        netTestButton = (TextView) ViewFinder.findChildView(rootView, R.id.home_net_button);
        locationButton = (TextView) ViewFinder.findChildView(rootView, R.id.home_location_button);
        moreButton = (TextView) ViewFinder.findChildView(rootView, R.id.home_more_button);
        smoothHomeBannerAdView = (TemplateView) ViewFinder.findChildView(rootView, R.id.home_banner_ad);
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attaching, the root's layout_ attributes get no parent to
        // apply to; the caller adds the view as the content.
        View root = inflater.inflate(R.layout.smooth_home, null, false);
        // Assumes the layout's root element is a ConstraintLayout.
        return new HomeBinding((ConstraintLayout) root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
