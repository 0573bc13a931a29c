package app.loader;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * Stream loader for Uri models that are not video. Video is left to VideoUriLoader.
 */
public class ImageUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    @Override
    public boolean handles(Uri uri) {
        // The "video" path-segment test is the exact opposite of VideoUriLoader's. For a media
        // store Uri, only one of the two loaders claims it.
        return MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        // Returns null when the requested size is larger than a thumbnail, so this loader yields no
        // data for that request.
        return MediaStoreUtil.isThumbnailSize(width, height) ? new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(this.context, uri)) : null;
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ImageUriLoader(this.context);
        }

        @Override
        public void teardown() {
        }
    }

    public ImageUriLoader(Context context) {
        // Stores the application context, so a loader outliving a screen does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
    }
}
