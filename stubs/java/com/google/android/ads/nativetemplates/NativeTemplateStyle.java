// Stand-in for Google's native templates (nativetemplates module, not served here):
// NativeTemplateStyle, the look a TemplateView gives its ad. The app builds it with no settings,
// which keeps the template's own look.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
