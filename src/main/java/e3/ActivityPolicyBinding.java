package e3;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the privacy consent screen (layout smooth_policy): the decline (primary) and agree
 * (secondary) actions, the header image and the title.
 */
public final class ActivityPolicyBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView primaryAction;
    public final TextView secondaryAction;
    public final ImageView headerImage;
    public final TextView titleText;

    public ActivityPolicyBinding(ConstraintLayout rootView, TextView primaryAction, TextView secondaryAction,
                                 ImageView headerImage, TextView titleText) {
        this.rootView = rootView;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.headerImage = headerImage;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
