/*
 * Holds the IP location screen's views, each passed in already found, with getRoot giving the
 * content root. The constructor only assigns fields, so each view lands where its argument
 * position puts it.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import screen.ScreenBinding;

/**
 * Views of the IP location screen (layout activity_location), looked up by SmoothLocationActivity.
 */
public final class LocationBinding implements ScreenBinding {
    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final TextView ipTitle;
    public final FrameLayout mapContainer;
    /** The line's image, filled by SmoothLocationImageLoader. */
    public final ImageView ivBackground;
    public final ConstraintLayout functionArea;
    public final TextView ipText;
    public final TextView nodeName;
    public final TextView longitudeText;
    public final TextView cityText;
    public final TextView latitudeText;
    public final TextView regionText;
    public final ProgressBar progressBar;

    /**
     * Four TextViews in a row (longitude, city, latitude, region) share a type, so swapped
     * arguments compile and only show up as text in the wrong place.
     */
    public LocationBinding(ConstraintLayout rootView, ImageView backButton, TextView ipTitle,
                           FrameLayout mapContainer, ImageView ivBackground,
                           ConstraintLayout functionArea, TextView ipText, TextView nodeName,
                           TextView longitudeText, TextView cityText, TextView latitudeText,
                           TextView regionText, ProgressBar progressBar) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.ipTitle = ipTitle;
        this.mapContainer = mapContainer;
        this.ivBackground = ivBackground;
        this.functionArea = functionArea;
        this.ipText = ipText;
        this.nodeName = nodeName;
        this.longitudeText = longitudeText;
        this.cityText = cityText;
        this.latitudeText = latitudeText;
        this.regionText = regionText;
        this.progressBar = progressBar;
    }

    /**
     * Returns the same ConstraintLayout given first to the constructor.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
