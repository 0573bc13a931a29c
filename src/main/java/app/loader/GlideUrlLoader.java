package app.loader;

import g2.i_2;

import java.io.InputStream;
import java.util.Objects;

import m2.g_2;
import m2.m_2;
import m2.n_2;
import m2.o_2;
import m2.r_2;

/**
 * Loader for g_2 models. Equal models are swapped for one shared cached instance before the
 * fetcher is built.
 */
public class GlideUrlLoader implements n_2 {
    public static final f2.d_2<Integer> TIMEOUT = f2.d_2.a("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);
    public final m_2<g_2, g_2> modelCache;

    public static class Factory implements o_2<g_2, InputStream> {
        /**
         * One cache per factory, so every loader this factory creates shares it. The constructor
         * argument is 500.
         */
        public final m_2<g_2, g_2> modelCache = new m_2<>(500L);

        @Override
        public n_2<g_2, InputStream> b(r_2 multiFactory) {
            return new GlideUrlLoader(this.modelCache);
        }
    }

    public GlideUrlLoader(m_2<g_2, g_2> modelCache) {
        this.modelCache = modelCache;
    }

    /**
     * Accepts every model; there is no filtering here.
     */
    @Override
    public boolean a(Object obj) {
        return true;
    }

    @Override
    public n_2.a_2 b(Object model, int width, int height, f2.e_2 options) {
        g_2 model2 = (g_2) model;
        m_2<g_2, g_2> cache = this.modelCache;
        if (cache != null) {
            // Lookup key is the model with 0 for both other arguments. The same (model, 0, 0)
            // shape is used for the insert below, so hits and inserts line up.
            m_2.b_2 key = m_2.b_2.a(model2, 0, 0);
            g_2 cached = (g_2) cache.a.a(key);
            // The key is released once the lookup is done, before either branch builds its own
            // key.
            key.b();
            // On a miss, the model itself is stored under its key so later equal models resolve to
            // it. On a hit, the stored instance replaces the caller's.
            if (cached == null) {
                m_2<g_2, g_2> cache2 = this.modelCache;
                Objects.requireNonNull(cache2);
                m_2.b_2 key2 = m_2.b_2.a(model2, 0, 0);
                cache2.a.d(key2, model2);
            } else {
                model2 = cached;
            }
        }
        // The timeout comes from the request options under TIMEOUT. 2500 is the value paired with
        // that key.
        return new n_2.a_2<>(model2, new i_2(model2, options.c(TIMEOUT).intValue()));
    }
}
