/*
 * Bundles the views of the network test results screen so callers reach them as fields. The views
 * come in through the constructor ready-made, and nothing here inflates a layout or looks views
 * up. Every field is final and set once, and getRoot hands back the root that was passed in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ads.nativetemplates.TemplateView;

import screen.ScreenBinding;

/**
 * Views of the network test results screen (layout activity_net_test), in the order
 * SmoothNetTestActivity looks them up. adTemplate and smoothNetTestAd name the same template view.
 */
public final class NetTestBinding implements ScreenBinding {
    public final ConstraintLayout rootView;
    public final TemplateView adTemplate;
    public final TemplateView smoothNetTestAd;
    public final TextView speedStatus;
    public final TextView dnsText;
    public final TextView connectStatus;
    /**
     * connectResult through speedTitle are typed as plain View, so any call beyond View's own
     * methods needs a cast.
     */
    public final View connectResult;
    public final View dnsResult;
    public final View internetResult;
    public final View speedResult;
    public final View speedTitle;
    public final TextView internetStatus;
    public final TextView networkTypeText;
    public final ImageView backButton;

    /**
     * Arguments are stored as given, with no null check, and smoothNetTestAd has no parameter of
     * its own.
     */
    public NetTestBinding(ConstraintLayout rootView, TemplateView adTemplate, TextView speedStatus,
                          TextView dnsText, TextView connectStatus, View connectResult, View dnsResult,
                          View internetResult, View speedResult, View speedTitle, TextView internetStatus,
                          TextView networkTypeText, ImageView backButton) {
        this.rootView = rootView;
        this.adTemplate = adTemplate;
        this.smoothNetTestAd = adTemplate;
        this.speedStatus = speedStatus;
        this.dnsText = dnsText;
        this.connectStatus = connectStatus;
        this.connectResult = connectResult;
        this.dnsResult = dnsResult;
        this.internetResult = internetResult;
        this.speedResult = speedResult;
        this.speedTitle = speedTitle;
        this.internetStatus = internetStatus;
        this.networkTypeText = networkTypeText;
        this.backButton = backButton;
    }

    /**
     * Returns the stored root, narrowed to ConstraintLayout through a covariant override.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
