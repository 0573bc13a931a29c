/*
 * Inflates the web page layout and holds its back image, title and WebView, each found once by id
 * when the binding is created.
 */
package databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.free.vpn.smooth.R;

/**
 * Views of the web page screen (layout smooth_url): back, title and the page.
 */
public final class SmoothUrlBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivBack;
    public final TextView tvTitle;
    public final WebView webView;

    private SmoothUrlBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        // Unlike the bindings that use ViewFinder, findViewById also checks the root itself. A
        // missing id leaves the field null.
        this.ivBack = rootView.findViewById(R.id.iv_back);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.webView = rootView.findViewById(R.id.web_view);
    }

    public static SmoothUrlBinding inflate(LayoutInflater inflater) {
        // The layout is inflated detached from any parent, and a root other than ConstraintLayout
        // throws ClassCastException.
        return new SmoothUrlBinding((ConstraintLayout) inflater.inflate(R.layout.smooth_url, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
