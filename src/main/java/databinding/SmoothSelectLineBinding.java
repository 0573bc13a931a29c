/*
 * Inflates the line selection layout and gathers its views into fields. inflate creates the tree
 * from smooth_select_line with no parent and hands the FrameLayout root to the private
 * constructor. The constructor resolves each view by id through ViewFinder one time. The fields
 * are final, so the same view objects are returned for the life of the binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fast.free.vpn.smooth.R;

import views.ViewFinder;

/**
 * Views of the line selection screen (layout smooth_select_line): back, refresh and sort buttons,
 * the line list, the loading cover, and the current and six other region flags.
 */
public final class SmoothSelectLineBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView backButton;
    public final TextView refreshButton;
    public final TextView confirmButton;
    public final RecyclerView recyclerView;
    public final FrameLayout loadingLayout;
    public final ImageView currentRegionIcon;
    /**
     * The six region icons are separate fields, not an array, so code that fills them must name
     * each one.
     */
    public final ImageView regionIcon1;
    public final ImageView regionIcon2;
    public final ImageView regionIcon3;
    public final ImageView regionIcon4;
    public final ImageView regionIcon5;
    public final ImageView regionIcon6;

    private SmoothSelectLineBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup walks the root's children in order and returns the first match. An absent id
        // leaves the field null.
        backButton = (TextView) ViewFinder.findChildView(rootView, R.id.back_button);
        refreshButton = (TextView) ViewFinder.findChildView(rootView, R.id.refresh_button);
        confirmButton = (TextView) ViewFinder.findChildView(rootView, R.id.confirm_button);
        recyclerView = (RecyclerView) ViewFinder.findChildView(rootView, R.id.recycler_view);
        loadingLayout = (FrameLayout) ViewFinder.findChildView(rootView, R.id.loading_layout);
        currentRegionIcon = (ImageView) ViewFinder.findChildView(rootView, R.id.current_region_icon);
        regionIcon1 = (ImageView) ViewFinder.findChildView(rootView, R.id.region_icon1);
        regionIcon2 = (ImageView) ViewFinder.findChildView(rootView, R.id.region_icon2);
        regionIcon3 = (ImageView) ViewFinder.findChildView(rootView, R.id.region_icon3);
        regionIcon4 = (ImageView) ViewFinder.findChildView(rootView, R.id.region_icon4);
        regionIcon5 = (ImageView) ViewFinder.findChildView(rootView, R.id.region_icon5);
        regionIcon6 = (ImageView) ViewFinder.findChildView(rootView, R.id.region_icon6);
    }

    public static SmoothSelectLineBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.smooth_select_line, null, false);
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new SmoothSelectLineBinding((FrameLayout) root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
