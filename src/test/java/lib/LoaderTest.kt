/*
 * Checks the app's Glide model loaders. The image and video content URI loaders each claim only
 * their own media store URIs and build load data at 96 by 96 but not at 2000 by 2000. The video
 * loader also declines when a target frame is set. UrlLoader hands a java.net.URL on to
 * GlideUrlLoader, which returns an equal GlideUrl already held in a shared ModelCache.
 */
package lib

import android.app.Application
import android.net.Uri
import app.loader.GlideUrlLoader
import app.loader.ImageUriLoader
import app.loader.UrlLoader
import app.loader.VideoUriLoader
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.signature.ObjectKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoaderTest {
    @Test
    fun mediaStoreLoadersClaimOnlyTheirUris() {
        val app = RuntimeEnvironment.getApplication()
        val image = Uri.parse("content://media/external/images/media/7")
        val video = Uri.parse("content://media/external/video/media/7")
        val web = Uri.parse("https://example.com/video/7")
        val images = ImageUriLoader(app)
        val videos = VideoUriLoader(app)
        // A web URL whose path mentions video is refused by both, so a path word alone does not
        // make a URI claimed.
        assertTrue(images.handles(image) && !images.handles(video) && !images.handles(web))
        assertTrue(videos.handles(video) && !videos.handles(image) && !videos.handles(web))

        // The source key wraps the URI itself, so Glide caches each media item by its URI.
        assertEquals(ObjectKey(image), images.buildLoadData(image, 96, 96, Options())!!.sourceKey)
        assertNull(images.buildLoadData(image, 2000, 2000, Options()))
        assertEquals(ObjectKey(video), videos.buildLoadData(video, 96, 96, Options())!!.sourceKey)
        // A TARGET_FRAME of 1000 asks for a specific frame, and the video loader returns null for
        // it.
        assertNull(videos.buildLoadData(video, 96, 96, Options().set(VideoDecoder.TARGET_FRAME, 1000L)))
    }

    @Test
    fun equalUrlsLoadThroughTheCachedModel() {
        // A cache of up to 500 entries shared by both loaders. Building load data for first stores
        // it, so a later equal URL maps to that same object.
        val cache = ModelCache<GlideUrl, GlideUrl>(500L)
        val first = GlideUrl("https://example.com/flag.png")
        GlideUrlLoader(cache).buildLoadData(first, 10, 10, Options())

        val data = UrlLoader(GlideUrlLoader(cache)).buildLoadData(URL("https://example.com/flag.png"), 10, 10, Options())!!
        // assertSame checks identity: the cached GlideUrl is used as the source key, not the one
        // newly built from the URL.
        assertSame(first, data.sourceKey)
        assertTrue(data.fetcher is HttpUrlFetcher)
    }
}
