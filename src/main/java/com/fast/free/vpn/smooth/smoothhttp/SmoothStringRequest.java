/*
 * Builds a Volley request whose result is the response body as a String, screened by a status code
 * read from the decoded body. parseNetworkResponse decides between success and error.
 * deliverResponse then passes a success to the listener, unless cancel has already cleared that
 * listener.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fast.free.vpn.smooth.smoothenumbean.SmoothNetErrorEnum;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class SmoothStringRequest extends Request<String> {
    private Response.Listener<String> smoothListener;
    /**
     * Guards smoothListener, which cancel and deliverResponse can touch from different threads.
     */
    private final Object smoothLock = new Object();


    public SmoothStringRequest(String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }


    private void smoothRandom() {

    }

    private void smoothRandom2() {

    }

    private void smoothRandom3() {

    }


    /**
     * Same retry policy as the JSON request: 8000 ms per attempt, up to three attempts.
     */
    public SmoothStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.smoothListener = listener;
        setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 2, 1.0f));
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (smoothLock) {
            // With the listener cleared, a response already parsed is dropped instead of
            // delivered, and the request no longer keeps the listener reachable.
            smoothListener = null;
        }
    }


    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        smoothRandom3();
        String parsed;
        try {
            // Uses the charset named in the response headers, or Volley's default when none is
            // named. An unsupported charset falls back to the platform's default charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        smoothRandom2();
        String decoded;
        try {
            decoded = SmoothHttpUtil.INSTANCE.smoothDecodeResponse(parsed);
        } catch (Exception exception) {
            // A body that cannot be decoded is checked as it arrived.
            decoded = parsed;
        }
        int errorCode = -1;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(decoded);
        } catch (Exception exception) {
            // A body that is not a JSON object after decoding becomes an error, with the parse
            // exception as its cause.
            return Response.error(new VolleyError(exception));
        }
        // The first key present wins. If its value cannot be read as an int, the exception is
        // swallowed, the code stays -1 and later keys are not tried.
        try {
            if (jsonObject.has("state")) {
                errorCode = jsonObject.getInt("state");
            } else if (jsonObject.has("status")) {
                errorCode = jsonObject.getInt("status");
            } else if (jsonObject.has("ship")) {
                errorCode = jsonObject.getInt("ship");
            } else if (jsonObject.has("turnBack")) {
                errorCode = jsonObject.getInt("turnBack");
            } else if (jsonObject.has("backState")) {
                errorCode = jsonObject.getInt("backState");
            } else if (jsonObject.has("backState")) {
                errorCode = jsonObject.getInt("backState");
            } else if (jsonObject.has("turnBack")) {
                errorCode = jsonObject.getInt("turnBack");
            } else if (jsonObject.has("returnStatus")) {
                errorCode = jsonObject.getInt("returnStatus");
            }
        } catch (Exception exception) {
        }
        // The success result is parsed, the text from before smoothDecodeResponse, not decoded. A
        // listener that needs the decoded form must decode it again.
        if (200 == errorCode) {
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }

        if (errorCode == SmoothNetErrorEnum.SmoothExpired.getSmoothErrorCode()) {
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }

        // These four codes become errors whose message is the code's number as text.
        if (errorCode == SmoothNetErrorEnum.SmoothInvalid.getSmoothErrorCode()) {
            return Response.error(new VolleyError("" + SmoothNetErrorEnum.SmoothInvalid.getSmoothErrorCode()));
        }
        if (errorCode == SmoothNetErrorEnum.SmoothDataFailure.getSmoothErrorCode()) {
            return Response.error(new VolleyError("" + SmoothNetErrorEnum.SmoothDataFailure.getSmoothErrorCode()));
        }
        if (errorCode == SmoothNetErrorEnum.SmoothSignFailure.getSmoothErrorCode()) {
            return Response.error(new VolleyError("" + SmoothNetErrorEnum.SmoothSignFailure.getSmoothErrorCode()));
        }
        if (errorCode == SmoothNetErrorEnum.SmoothTimeFailure.getSmoothErrorCode()) {
            return Response.error(new VolleyError("" + SmoothNetErrorEnum.SmoothTimeFailure.getSmoothErrorCode()));
        }

        if (errorCode == SmoothNetErrorEnum.SmoothCrash.getSmoothErrorCode()) {
            // This code ends the app's own process instead of returning a result.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return Response.error(new VolleyError("" + SmoothNetErrorEnum.SmoothCrash.getSmoothErrorCode()));
        }

        // Any code not matched above is delivered as a success, including -1 when no key is
        // present.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }


    @Override
    public void deliverResponse(String response) {
        smoothRandom3();
        Response.Listener<String> listener;
        // The listener is read under the lock but called outside it, so the callback never runs
        // while holding the lock.
        synchronized (smoothLock) {
            listener = smoothListener;
        }
        if (listener != null) {
            listener.onResponse(response);
        }
        smoothRandom();
    }
}
