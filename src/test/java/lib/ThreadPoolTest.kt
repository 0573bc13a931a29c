/*
 * Blocks the pool's expected maximum of 2 × processors threads on a gate latch and adds 8 tasks
 * that must wait. It then checks that one further task runs on the caller's own thread.
 */
package lib

import com.fast.free.vpn.smooth.smoothhttp.SmoothThreadPoolHelper
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class ThreadPoolTest {
    @Test
    fun taskBeyondBusyThreadsAndFullQueueRunsOnTheCaller() {
        val pool = SmoothThreadPoolHelper.getInstance(null)
        val maxThreads = 2 * Runtime.getRuntime().availableProcessors()
        val gate = CountDownLatch(1)
        val started = CountDownLatch(maxThreads)
        val done = CountDownLatch(maxThreads + 8)
        repeat(maxThreads + 8) { pool.execute { started.countDown(); gate.await(); done.countDown() } }
        // The pool is saturated only once all maxThreads tasks have started; without this wait the
        // probe task could still get a free thread.
        assertTrue(started.await(5, TimeUnit.SECONDS))

        var ranOn: Thread? = null
        pool.execute { ranOn = Thread.currentThread() }
        assertSame(Thread.currentThread(), ranOn)
        gate.countDown()
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }
}
