/*
 * Holds the about screen's views, which are passed in already found; getRoot gives the root layout
 * to set as the screen's content.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import screen.ScreenBinding;

/**
 * Views of the about screen (layout activity_about), looked up by SmoothAboutActivity.
 */
public final class AboutBinding implements ScreenBinding {
    public final ConstraintLayout rootView;
    public final ImageView logo;
    public final TextView aboutText;
    public final ImageView backButton;
    public final TextView versionText;
    public final TextView policyText;

    /**
     * Pure assignment: no view is looked up or checked here, so a caller passing views in the
     * wrong order gets no error.
     */
    public AboutBinding(ConstraintLayout rootView, ImageView logo, TextView aboutText,
                        ImageView backButton, TextView versionText, TextView policyText) {
        this.rootView = rootView;
        this.logo = logo;
        this.aboutText = aboutText;
        this.backButton = backButton;
        this.versionText = versionText;
        this.policyText = policyText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
