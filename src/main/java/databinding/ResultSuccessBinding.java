/*
 * Inflates the result report layout and gathers its views into fields. inflate builds the view
 * tree from smooth_result_success without a parent and passes the root to the private constructor.
 * The constructor looks every other view up by id once, through ViewFinder. Callers get instances
 * only through inflate, and getRoot returns the inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.free.vpn.smooth.R;
import com.google.android.ads.nativetemplates.TemplateView;

import views.ViewFinder;

/**
 * Views of the result report screen (layout smooth_result_success): title, the line's flag, city
 * and IP, elapsed time, usage, ping, download and upload, and the ad template (adTemplate and
 * smoothResultAd name the same view).
 */
public final class ResultSuccessBinding implements ViewBinding {
    /**
     * Kept private, unlike the view fields, and reached through getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageView backButton;
    public final TextView titleText;
    public final ImageView flagImage;
    public final TextView cityText;
    public final TextView ipText;
    public final TextView timeText;
    public final TextView usageText;
    public final TextView pingText;
    public final TextView downloadLabel;
    public final TextView downloadValue;
    public final TextView uploadLabel;
    public final TextView uploadValue;
    public final TemplateView adTemplate;
    public final TemplateView smoothResultAd;

    private ResultSuccessBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // ViewFinder searches only from the root's children downward, so the root itself is never
        // matched. An id it cannot find leaves the field null, and a view of another class under
        // that id makes the cast throw ClassCastException.
        backButton = (ImageView) ViewFinder.findChildView(rootView, R.id.result_back);
        titleText = (TextView) ViewFinder.findChildView(rootView, R.id.result_title);
        flagImage = (ImageView) ViewFinder.findChildView(rootView, R.id.result_flag);
        cityText = (TextView) ViewFinder.findChildView(rootView, R.id.result_city);
        ipText = (TextView) ViewFinder.findChildView(rootView, R.id.result_ip);
        timeText = (TextView) ViewFinder.findChildView(rootView, R.id.result_time);
        usageText = (TextView) ViewFinder.findChildView(rootView, R.id.result_usage);
        pingText = (TextView) ViewFinder.findChildView(rootView, R.id.result_ping);
        downloadLabel = (TextView) ViewFinder.findChildView(rootView, R.id.result_download_label);
        downloadValue = (TextView) ViewFinder.findChildView(rootView, R.id.result_download_value);
        uploadLabel = (TextView) ViewFinder.findChildView(rootView, R.id.result_upload_label);
        uploadValue = (TextView) ViewFinder.findChildView(rootView, R.id.result_upload_value);
        adTemplate = (TemplateView) ViewFinder.findChildView(rootView, R.id.result_ad);
        // Copied rather than looked up again, so it is null exactly when adTemplate is.
        smoothResultAd = adTemplate;
    }

    public static ResultSuccessBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached, and its layout_
        // attributes get no parent LayoutParams until it is added to a container.
        View root = inflater.inflate(R.layout.smooth_result_success, null, false);
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ResultSuccessBinding((ConstraintLayout) root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
