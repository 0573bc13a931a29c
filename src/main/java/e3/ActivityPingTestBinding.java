/*
 * Holds the ping results screen's views, which are handed in through the public constructor rather
 * than inflated or looked up here. All fields are final and set once. The six delay texts and six
 * dividers are separate fields rather than collections, so code that updates them names each one.
 * getRoot returns the root given to the constructor.
 */
package e3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.ads.nativetemplates.TemplateView;

/**
 * Views of the ping results screen (layout activity_ping_test), in the order SmoothPingTestActivity looks
 * them up. nativeTemplate and smoothPingTestAd name the same template view.
 */
public final class ActivityPingTestBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TemplateView nativeTemplate;
    public final TemplateView smoothPingTestAd;
    public final ImageView backImage;
    /**
     * The dividers are plain Views, so only View methods apply without a cast.
     */
    public final View firstDivider;
    public final View secondDivider;
    public final View thirdDivider;
    public final View fourthDivider;
    /**
     * There is one delay text per site, in the same alphabetical order as the constructor
     * parameters, and a caller passing arguments positionally must keep that order.
     */
    public final TextView facebookDelayText;
    public final TextView googleDelayText;
    public final TextView instagramDelayText;
    public final TextView tiktokDelayText;
    public final TextView twitterDelayText;
    public final TextView youtubeDelayText;
    /**
     * fifthDivider and sixthDivider come last in the constructor, after the delay texts, not next
     * to the other four dividers.
     */
    public final View fifthDivider;
    public final View sixthDivider;

    public ActivityPingTestBinding(ConstraintLayout rootView, TemplateView nativeTemplate, ImageView backImage,
                                   View firstDivider, View secondDivider, View thirdDivider, View fourthDivider,
                                   TextView facebookDelayText, TextView googleDelayText,
                                   TextView instagramDelayText, TextView tiktokDelayText,
                                   TextView twitterDelayText, TextView youtubeDelayText, View fifthDivider,
                                   View sixthDivider) {
        this.rootView = rootView;
        this.nativeTemplate = nativeTemplate;
        // smoothPingTestAd has no parameter of its own and takes nativeTemplate's value.
        this.smoothPingTestAd = nativeTemplate;
        this.backImage = backImage;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.fourthDivider = fourthDivider;
        this.facebookDelayText = facebookDelayText;
        this.googleDelayText = googleDelayText;
        this.instagramDelayText = instagramDelayText;
        this.tiktokDelayText = tiktokDelayText;
        this.twitterDelayText = twitterDelayText;
        this.youtubeDelayText = youtubeDelayText;
        this.fifthDivider = fifthDivider;
        this.sixthDivider = sixthDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
