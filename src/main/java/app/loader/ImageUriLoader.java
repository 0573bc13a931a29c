package app.loader;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import m2.n_2;
import m2.o_2;
import m2.r_2;

/**
 * Stream loader for Uri models that are not video. Video is left to VideoUriLoader.
 */
public class ImageUriLoader implements n_2 {
    public final Context context;

    @Override
    public boolean a(Object obj) {
        Uri uri = (Uri) obj;
        // The "video" path-segment test is the exact opposite of VideoUriLoader's. For a Uri
        // passing a_2.p, only one of the two loaders claims it.
        return androidx.appcompat.widget.a_2.p(uri) && !uri.getPathSegments().contains("video");
    }

    @Override
    public n_2.a_2 b(Object model, int width, int height, f2.e_2 options) {
        Uri uri = (Uri) model;
        // Returns null when a_2.q rejects the requested size, so this loader yields no data for
        // that request.
        return androidx.appcompat.widget.a_2.q(width, height) ? new n_2.a_2<>(new b3.b_2(uri), h2.a_2.c(this.context, uri, new h2.a_2.a_3(this.context.getContentResolver()))) : null;
    }

    public static class Factory implements o_2<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public n_2<Uri, InputStream> b(r_2 multiFactory) {
            return new ImageUriLoader(this.context);
        }
    }

    public ImageUriLoader(Context context) {
        // Stores the application context, so a loader outliving a screen does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
    }
}
