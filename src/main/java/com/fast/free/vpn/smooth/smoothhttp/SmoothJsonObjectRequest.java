/*
 * Builds a Volley request whose body, when given, is a JSON object and whose result is a
 * JSONObject. parseNetworkResponse turns the response bytes into text and runs it through
 * SmoothHttpUtil.smoothDecodeResponse. It then parses the text as JSON and reads a status code
 * from the first of several known keys. That code decides whether Volley gives the listener a
 * success or gives the error listener an error. Both constructors set the same retry policy.
 */
package com.fast.free.vpn.smooth.smoothhttp;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.fast.free.vpn.smooth.smoothenumbean.SmoothNetErrorEnum;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SmoothJsonObjectRequest extends JsonRequest<JSONObject> {
    /**
     * With no body the request is a GET; otherwise it is a POST carrying the object's text.
     */
    public SmoothJsonObjectRequest(String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest,
                listener, errorListener);
    }

    private void smoothRandom123() {

    }

    private void smoothRandom1233() {

    }


    /**
     * Checks the keys in order and reads only the first one present, so {"state":5,"status":200}
     * gives 5. Returns -1 when no key is present, or when the found value is not something getInt
     * can turn into an int. For example, {"state":"x","status":200} also gives -1, because the
     * later keys are not tried.
     */
    private int smoothReadStatusCode(JSONObject jsonObject) {
        int errorCode = -1;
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
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return errorCode;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            smoothRandom1233();
            // Uses the charset named in the response headers, or utf-8 when none is named.
            String strData = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            try {
                // If decoding throws, the undecoded text is parsed as it is.
                strData = SmoothHttpUtil.INSTANCE.smoothDecodeResponse(strData);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            int errorCode;
            try {
                JSONObject jsonDataObject = new JSONObject(strData);
                errorCode = smoothReadStatusCode(jsonDataObject);
            } catch (Exception exception) {
                // Text that is not a JSON object becomes an error, with the parse exception as its
                // cause.
                return Response.error(new VolleyError(exception));
            }
            smoothRandom123();
            // Success gives the listener a fresh JSONObject parsed from the decoded text, with
            // cache entries taken from the response headers.
            if (200 == errorCode) {
                return Response.success(new JSONObject(strData), HttpHeaderParser.parseCacheHeaders(response));
            }

            if (errorCode == SmoothNetErrorEnum.SmoothExpired.getSmoothErrorCode()) {
                return Response.success(new JSONObject(strData), HttpHeaderParser.parseCacheHeaders(response));
            }

            // Each of these four codes becomes an error whose message is the code's number as
            // text; that message is what lets the error listener tell them apart.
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
            // Any code not matched above is delivered as a success, including -1 when no status
            // key was found.
            return Response.success(new JSONObject(strData), HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    public SmoothJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url,
                (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
        // Each attempt waits 8000 ms. With 2 retries and a backoff multiplier of 1.0, a request is
        // tried up to three times, each with the same 8000 ms timeout.
        setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 2, 1.0f));
    }
}
