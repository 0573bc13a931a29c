/*
 * Glide loader for media store video Uris. handles accepts only media store Uris whose path
 * contains a "video" segment. buildLoadData returns a video thumbnail fetcher keyed by the Uri,
 * but only for a thumbnail-sized request at the default target frame. The Factory keeps a Context
 * and builds a new loader on each build call.
 */
package app.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

public class VideoUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    @Override
    public boolean handles(Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        // Requests larger than thumbnail size skip straight to the null return.
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            Long frameValue = options.get(VideoDecoder.TARGET_FRAME);
            // Loads only for the default frame, -1 (an unset option reads as that default). Any other
            // frame value falls through and returns null.
            if (frameValue != null ? frameValue.longValue() == VideoDecoder.DEFAULT_FRAME : false) {
                // Uses the video thumbnail query where ImageUriLoader uses the image one, over the
                // same content resolver.
                return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(this.context, uri));
            }
        }
        // Reached for oversize requests and for any non-default frame, so this loader supplies no
        // data for those requests.
        return null;
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriLoader(this.context);
        }

        @Override
        public void teardown() {
        }
    }

    public VideoUriLoader(Context context) {
        // Only the application context is stored, so the loader does not hold on to the context
        // that was passed in.
        this.context = context.getApplicationContext();
    }
}
