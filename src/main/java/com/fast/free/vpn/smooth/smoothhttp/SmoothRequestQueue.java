/*
 * Keeps one process-wide Volley queue and holds back ordinary requests until a token check
 * finishes. addToRequestQueue puts each request in a shared list. It then starts
 * SmoothHttpUtil.smoothCheckToken, unless a check is already running. When the check finishes, the
 * waiting requests move into the Volley queue. addToRequestQueueForToken skips that wait and sends
 * at once.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import app.callback.SmoothTokenListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class SmoothRequestQueue {

    private static SmoothRequestQueue smoothSingleQueue;
    /**
     * Static, and set by the first getInstance call only; contexts passed later are ignored.
     */
    private static Context smoothContext;
    private RequestQueue smoothRequestQueue;
    private static final CopyOnWriteArrayList<Request> smoothCacheList = new CopyOnWriteArrayList<>();
    /**
     * True while a token check is running; requests added meanwhile only join the list.
     */
    private static boolean smoothLoading = false;


    /**
     * Requests dropped here are never sent.
     */
    public static void cleanRequest() {
        smoothCacheList.clear();
    }

    private SmoothRequestQueue(Context context) {
        smoothRandom2();
        smoothContext = context;
        smoothRequestQueue = getSmoothRequestQueue();
    }

    public static synchronized SmoothRequestQueue getInstance(Context context) {
        if (smoothSingleQueue == null) {
            smoothSingleQueue = new SmoothRequestQueue(context);
        }
        return smoothSingleQueue;
    }

    private void smoothRandom() {

    }

    private void smoothRandom2() {

    }

    private void smoothRandom3() {

    }


    public <T> void addToRequestQueue(Request<T> req) {
        smoothRandom2();
        smoothCacheList.add(req);
        if (smoothLoading) {
            return;
        }
        smoothLoading = true;
        //先检查 token，成功后把缓存的请求加入队列
        SmoothHttpUtil.smoothCheckToken(new SmoothTokenListener() {
            @Override
            public void onSmoothTokenFailed() {
                // A failed check leaves the waiting requests in the list. They go out only after a
                // later addToRequestQueue starts a check that finishes.
                smoothLoading = false;
            }

            @Override
            public void onSmoothTokenFinish() {
                smoothLoading = false;
                // Each request leaves the list as it is sent: two checks finishing at once on
                // different threads each send only what they take out, and a request added
                // meanwhile stays for the next check instead of being cleared unsent.
                for (Request request : smoothCacheList) {
                    if (smoothCacheList.remove(request)) getSmoothRequestQueue().add(request);
                }
            }

        });

    }

    public <T> void addToRequestQueueForToken(Request<T> req) {
        smoothRandom();
        getSmoothRequestQueue().add(req);
    }

    public RequestQueue getSmoothRequestQueue() {
        smoothRandom3();
        if (smoothRequestQueue == null) {
            smoothRequestQueue = Volley.newRequestQueue(smoothContext);
        }
        return smoothRequestQueue;
    }
}
