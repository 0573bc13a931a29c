package app.loader;

import java.io.InputStream;
import java.net.URL;

import m2.g_2;
import m2.n_2;
import m2.o_2;
import m2.r_2;

/**
 * Adapts URL models by wrapping them in g_2 and delegating. Any caching or timeout of the delegate
 * applies unchanged.
 */
public class UrlLoader implements n_2 {
    public final n_2<g_2, InputStream> urlLoader;

    public UrlLoader(n_2<g_2, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public boolean a(Object obj) {
        return true;
    }

    @Override
    public n_2.a_2 b(Object model, int width, int height, f2.e_2 options) {
        URL url = (URL) model;
        return this.urlLoader.b(new g_2(url), width, height, options);
    }

    public static class Factory implements o_2<URL, InputStream> {
        @Override
        public n_2<URL, InputStream> b(r_2 multiFactory) {
            // The delegate is whichever g_2-to-InputStream loader the multi-factory supplies at
            // build time.
            return new UrlLoader(multiFactory.b(g_2.class, InputStream.class));
        }
    }
}
