/*
 * Glide model loader that turns a GlideUrl into an InputStream fetched over HTTP. The Factory owns
 * one ModelCache with capacity 500 and passes it to every loader it builds, so those loaders share
 * one URL cache. buildLoadData swaps the model for the cached equal instance and pairs it with an
 * HttpUrlFetcher whose timeout comes from the TIMEOUT option.
 */
package app.loader;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Loader for GlideUrl models. Equal models are swapped for one shared cached instance before the
 * fetcher is built.
 */
public class GlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * Read per request from Options and 2500 when unset. HttpUrlFetcher treats the value as
     * milliseconds.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Created once per Factory and shared by every loader that Factory builds.
         */
        public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new GlideUrlLoader(this.modelCache);
        }

        @Override
        public void teardown() {
        }
    }

    public GlideUrlLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public boolean handles(GlideUrl url) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl url = model;
        ModelCache<GlideUrl, GlideUrl> cache = this.modelCache;
        // With a null cache, the model is used as given and no deduplication happens.
        if (cache != null) {
            // The width and height key is fixed at 0, 0, so lookups depend only on the URL. For
            // example, requests at 100x100 and 300x300 for equal URLs share one entry.
            GlideUrl cached = cache.get(url, 0, 0);
            if (cached == null) {
                cache.put(url, 0, 0, url);
            } else {
                url = cached;
            }
        }
        // The returned LoadData uses the cached instance both as its key and for the fetcher.
        return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, options.get(TIMEOUT).intValue()));
    }
}
