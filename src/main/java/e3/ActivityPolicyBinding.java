/*
 * Holds the privacy consent screen's views, which are given through the public constructor and
 * kept in final fields. getRoot returns the root passed in.
 */
package e3;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the privacy consent screen (layout smooth_policy): the decline and agree
 * actions, the header image and the title.
 */
public final class ActivityPolicyBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView disagreeAction;
    public final TextView agreeAction;
    public final ImageView headerImage;
    public final TextView titleText;

    /**
     * Parameter order matches field order, with decline before agree. Two TextView arguments
     * passed in swapped order would still compile, so callers must keep this order by hand.
     */
    public ActivityPolicyBinding(ConstraintLayout rootView, TextView disagreeAction, TextView agreeAction,
                                 ImageView headerImage, TextView titleText) {
        this.rootView = rootView;
        this.disagreeAction = disagreeAction;
        this.agreeAction = agreeAction;
        this.headerImage = headerImage;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
