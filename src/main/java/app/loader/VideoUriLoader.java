package app.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import m2.n_2;
import m2.o_2;
import m2.r_2;

import p2.x_2;

/**
 * Stream loader for Uri models with a "video" path segment.
 */
public class VideoUriLoader implements n_2 {
    public final Context context;

    @Override
    public boolean a(Object obj) {
        Uri uri = (Uri) obj;
        return androidx.appcompat.widget.a_2.p(uri) && uri.getPathSegments().contains("video");
    }

    @Override
    public n_2.a_2 b(Object model, int width, int height, f2.e_2 options) {
        Uri uri = (Uri) model;
        if (androidx.appcompat.widget.a_2.q(width, height)) {
            Long frameValue = (Long) options.c(x_2.d);
            // Loads only when the x_2.d option is present and equals -1. A missing option or any
            // other frame value falls through and returns null.
            if (frameValue != null ? frameValue.longValue() == -1 : false) {
                // Uses the h2.a_2.b_2 variant where ImageUriLoader uses a_3, over the same content
                // resolver.
                return new n_2.a_2<>(new b3.b_2(uri), h2.a_2.c(this.context, uri, new h2.a_2.b_2(this.context.getContentResolver())));
            }
        }
        return null;
    }

    public static class Factory implements o_2<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public n_2<Uri, InputStream> b(r_2 multiFactory) {
            return new VideoUriLoader(this.context);
        }
    }

    public VideoUriLoader(Context context) {
        // Application context only, so no Activity is retained.
        this.context = context.getApplicationContext();
    }
}
