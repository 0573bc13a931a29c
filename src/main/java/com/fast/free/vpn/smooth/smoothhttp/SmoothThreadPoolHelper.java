/*
 * Runs submitted tasks on one static thread pool, created when getInstance builds the first
 * instance. Tasks fill the core threads first, then wait in an 8-slot queue, then start extra
 * threads up to the maximum. A task that finds all of these full goes to SmoothRejectHandler.
 * shutDown and shutdownNow stop that pool for good, and nothing here builds a new one.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SmoothThreadPoolHelper {

    private static final ThreadFactory SmoothThreadFactory = new ThreadFactory() {
        private final AtomicInteger SmoothCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            // Threads are named SmoothWorkTask #1, #2 and so on, counted over the pool's life.
            return new Thread(r, "SmoothWorkTask #" + SmoothCount.getAndIncrement());
        }
    };
    private static final BlockingQueue<Runnable> SmoothPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(8);
    /**
     * 一个可用处理器数量
     */
    private static final int Smooth_CPU_NUM = Runtime.getRuntime().availableProcessors();
    /**
     * For example, 8 processors give a core of max(2, min(7, 4)) = 4 and a maximum of 16. 2
     * processors give a core of 2 and a maximum of 4; 1 processor gives 2 and 2.
     */
    private static final int Smooth_MAX_POOL_SIZE = 2 * Smooth_CPU_NUM;
    private static final int Smooth_CORE_POOL_SIZE = Math.max(2, Math.min(Smooth_CPU_NUM - 1, 4));
    private static final int Smooth_KEEP_ALIVE_SECONDS = 60;

    private static SmoothThreadPoolHelper smoothInstance;
    private static ExecutorService SMOOTH_THREAD_POOL_EXECUTOR;
    private WeakReference<Context> smoothContext;


    private SmoothThreadPoolHelper(Context context) {
        smoothContext = new WeakReference<>(context);
        smoothRandom3();
        initSmoothThreadPool("Smooth");
    }

    public static SmoothThreadPoolHelper getInstance(Context context) {
        if (smoothInstance == null) {
            smoothInstance = new SmoothThreadPoolHelper(context);
        }
        return smoothInstance;
    }

    /**
     * iniThreadPool 初始化线程池
     */
    private void initSmoothThreadPool(String logTag) {
        // Idle threads, core ones included because allowCoreThreadTimeOut is set below, end after
        // 60 seconds, so an idle pool holds no threads.
        SMOOTH_THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(Smooth_CORE_POOL_SIZE, Smooth_MAX_POOL_SIZE,
                Smooth_KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                SmoothPoolWorkQueue, SmoothThreadFactory, new SmoothRejectHandler()) {
            @Override
            public void execute(Runnable command) {
                super.execute(command);
            }
        };

        //设置核心线程数是否在线程池超时后被回收
        smoothRandom3();
        ((ThreadPoolExecutor) SMOOTH_THREAD_POOL_EXECUTOR).allowCoreThreadTimeOut(true);
    }

    /**
     * 提交任务到线程池
     */
    public void execute(Runnable command) {
        // After shutDown or shutdownNow, the executor refuses the task and the reject handler
        // throws RejectedExecutionException to the caller.
        SMOOTH_THREAD_POOL_EXECUTOR.execute(command);
    }

    /**
     * 关闭线程池
     */
    public void shutDown() {
        SMOOTH_THREAD_POOL_EXECUTOR.shutdown();
        // shutdown alone would still run queued tasks. Clearing the queue right after drops each
        // task that has not started, while running ones finish.
        SmoothPoolWorkQueue.clear();
        smoothRandom3();
    }

    /**
     * 立刻关闭线程池
     */
    public List<Runnable> shutdownNow() {
        // Interrupts running tasks and returns those that never started.
        return SMOOTH_THREAD_POOL_EXECUTOR.shutdownNow();
    }

    private void smoothRandom3() {

    }


    /**
     * A task rejected when every thread is busy and the queue is full runs on the caller's thread;
     * after shutDown it is refused with RejectedExecutionException.
     */
    public class SmoothRejectHandler implements RejectedExecutionHandler {
        private SmoothRejectHandler() {
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            if (threadPoolExecutor.isShutdown()) throw new RejectedExecutionException("Smooth pool is shut down");
            runnable.run();
        }
    }

}
