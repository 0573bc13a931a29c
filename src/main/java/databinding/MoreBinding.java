/*
 * Holds the more screen's views, passed in already found; getRoot returns the root for the content
 * view.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import screen.ScreenBinding;

/**
 * Views of the more screen (layout activity_more), looked up by SmoothMoreActivity.
 */
public final class MoreBinding implements ScreenBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout backButton;
    /**
     * An ImageView, unlike the other rows, which are LinearLayouts.
     */
    public final ImageView aboutRow;
    public final LinearLayout privacyPolicyRow;
    public final LinearLayout rateUsRow;
    public final LinearLayout shareFriendsRow;
    public final LinearLayout whiteListRow;
    public final TextView versionText;

    /**
     * Four row LinearLayouts come in a row with the same type, so their order must match the
     * fields or clicks land on the wrong row.
     */
    public MoreBinding(ConstraintLayout rootView, LinearLayout backButton, ImageView aboutRow,
                       LinearLayout privacyPolicyRow, LinearLayout rateUsRow,
                       LinearLayout shareFriendsRow, LinearLayout whiteListRow,
                       TextView versionText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.aboutRow = aboutRow;
        this.privacyPolicyRow = privacyPolicyRow;
        this.rateUsRow = rateUsRow;
        this.shareFriendsRow = shareFriendsRow;
        this.whiteListRow = whiteListRow;
        this.versionText = versionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
