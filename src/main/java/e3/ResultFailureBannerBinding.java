/*
 * Holds the views of the failed-result screen's native ad banner, whose root is a NativeAdView.
 * All views arrive through the public constructor and are stored in final fields. Nothing here
 * registers them with the ad view.
 */
package e3;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Views of the native ad banner on the failed-result screen: the ad badge, icon, description, title,
 * content layout, install button and media.
 */
public final class ResultFailureBannerBinding implements ViewBinding {
    public final NativeAdView rootView;
    public final TextView adBadge;
    public final ImageView iconImage;
    public final TextView descriptionText;
    public final TextView titleText;
    /**
     * contentLayout and mediaLayout share a type, so swapping their positional constructor
     * arguments would not cause a compile error.
     */
    public final ConstraintLayout contentLayout;
    public final Button actionButton;
    /**
     * MediaView is the Google Mobile Ads view that shows a native ad's image or video.
     */
    public final MediaView mediaView;
    public final ConstraintLayout mediaLayout;

    public ResultFailureBannerBinding(NativeAdView rootView, TextView adBadge, ImageView iconImage,
                                      TextView descriptionText, TextView titleText, ConstraintLayout contentLayout,
                                      Button actionButton, MediaView mediaView, ConstraintLayout mediaLayout) {
        this.rootView = rootView;
        this.adBadge = adBadge;
        this.iconImage = iconImage;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.mediaView = mediaView;
        this.mediaLayout = mediaLayout;
    }

    @Override
    public NativeAdView getRoot() {
        return rootView;
    }
}
