// Stand-in for Google's native templates (nativetemplates module, not served here): TemplateView,
// a frame that lays a native ad out in a NativeAdView (icon, headline, body, call to action).
// Can be placed in layouts (Context, AttributeSet).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class TemplateView extends FrameLayout {
    private final NativeAdView nativeAdView;
    private final ImageView iconView;
    private final TextView headlineView;
    private final TextView bodyView;
    private final Button callToActionView;
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;

    public TemplateView(Context context) {
        this(context, null);
    }

    /**
     * Builds a fixed icon, headline, body and button row in code, with no template type read from
     * attrs, unlike the library's TemplateView, which inflates its small or medium layout from
     * them.
     */
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        nativeAdView = new NativeAdView(context);
        LinearLayout row = new LinearLayout(context);
        iconView = new ImageView(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        headlineView = new TextView(context);
        bodyView = new TextView(context);
        callToActionView = new Button(context);
        texts.addView(headlineView);
        texts.addView(bodyView);
        row.addView(iconView, new LinearLayout.LayoutParams(96, 96));
        row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(callToActionView);
        nativeAdView.addView(row);
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setCallToActionView(callToActionView);
        addView(nativeAdView);
    }

    /**
     * Only stores the style; the library's version also applies it to its views.
     */
    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        iconView.setImageDrawable(ad.getIcon() == null ? null : ad.getIcon().getDrawable());
        headlineView.setText(ad.getHeadline());
        bodyView.setText(ad.getBody());
        callToActionView.setText(ad.getCallToAction());
        nativeAdView.setNativeAd(ad);
    }

    public NativeAdView getNativeAdView() {
        return nativeAdView;
    }

    public void destroyNativeAd() {
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
    }
}
