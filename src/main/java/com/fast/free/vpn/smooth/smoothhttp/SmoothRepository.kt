/*
 * Fetches and stores this app's remote settings over Volley: an access token, the node list, the
 * client config for the chosen node, ad slot settings, product settings, the IP location, tracked
 * events and ad value reports. Each reply goes through SmoothHttpUtil.smoothDecodeResponse, is
 * parsed by Gson into a bean with a code and data, and is used only when the code is "200".
 * Results go to the prefs objects, to ConnectionState or to the caller's callbacks. Instance
 * methods build the URLs and requests, most of them on SmoothThreadPoolHelper, while the static
 * handlers in the companion process the replies. The node id saved by smoothLoadAppConfig is what
 * smoothGetServer reads, so the node list must load first.
 */
package com.fast.free.vpn.smooth.smoothhttp

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.core.content.edit
import app.callback.SmoothCallback
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.fast.free.vpn.smooth.smoothenumbean.SmoothNetErrorEnum
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothHoneyBean
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothLocal
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothLocalBean
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothNode
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothNodeBean
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothProductBean
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothServerBean
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothTokenBean
import com.google.gson.Gson
import config.AppSettings
import state.ConnectionState
import org.json.JSONObject
import app.prefs.AdPrefs
import app.prefs.NodePrefs
import app.prefs.ProductPrefs
import app.prefs.ServerPrefs
import util.LocaleUtil
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import kotlin.math.abs

/**
 * Process-wide singleton keeping the Context it was first created with; later getInstance calls
 * return that instance and ignore their own context.
 */
class SmoothRepository private constructor(
    private val context: Context
) {

    /**
     * Holds the singleton and the static reply and error handlers that the request lambdas below
     * call.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var smoothRepository: SmoothRepository? = null

        /**
         * Double-checked locking: the volatile field is read without the lock, and the lock is
         * taken only while it is null, so concurrent first calls build one instance.
         */
        fun getInstance(context: Context): SmoothRepository = smoothRepository ?: synchronized(this) {
            smoothRepository ?: SmoothRepository(context).also { smoothRepository = it }
        }

        /** The ad config reply: stores each slot's settings in AdPrefs. */
        @JvmStatic
        fun onActionStringResponse(over: () -> Unit, it: String) {
            // The reply is turned into UTF-8 bytes and back into a String before it is decoded.
            var smoothResponse = it
            try {
                smoothResponse = smoothResponse.toByteArray(Charset.forName("UTF-8")).toString(Charset.forName("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            try {
                val smoothDecode = SmoothHttpUtil.smoothDecodeResponse(smoothResponse)
                val smoothBean = Gson().fromJson(smoothDecode, SmoothHoneyBean::class.java)
                // With a non-200 code or no slots, no timestamp is written, so the next
                // smoothGetAd fetches again instead of waiting out its interval.
                if (smoothBean.smoothCode != "200" || smoothBean.smoothData.isNullOrEmpty()) {
                    over.invoke()
                    return
                }
                // Keys carry each slot's position, so a slot that appears twice in the list keeps
                // the values of its last entry.
                for (j in smoothBean.smoothData) {
                    // Only a smoothShow of exactly 1 allows the slot; 0 or any other value stores
                    // false.
                    AdPrefs.putValue("SmoothAdCanShow_${j.smoothAdPos}", if (j.smoothShow == 1) true else false)
                    AdPrefs.putValue("SmoothAdId_${j.smoothAdPos}", j.smoothAdId)
                    AdPrefs.putValue("SmoothAdShow_${j.smoothAdPos}", j.smoothShowLimit)
                    AdPrefs.putValue("SmoothAdClick_${j.smoothAdPos}", j.smoothClickLimit)
                }
                // Read by smoothGetAd to skip refetching for 3540000 ms, which is 59 minutes.
                AdPrefs.putValue("SmoothRequestConfigTime", System.currentTimeMillis())
                // Callers get over in every path, whether the slots were stored or not.
                over.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
                over.invoke()
            }
        }

        /**
         * Shared by the ad config error (with smoothGetAd's over) and the tracking error (with
         * errorCallback); the VolleyError itself is not inspected.
         */
        @JvmStatic
        fun onActionError(callback: (() -> Unit)?, it: VolleyError) {
            callback?.invoke()
        }

        /**
         * Token request error path: only the caller's failure callback runs, if one was given.
         */
        @JvmStatic
        fun onActionFailure(failure: (() -> Unit)?, it: VolleyError) {
            failure?.invoke()
        }

        /**
         * Tracking success: the reply JSON is not read, and the callback only signals completion.
         */
        @JvmStatic
        fun onActionJsonResponse(callback: (() -> Unit)?, it: JSONObject) {
            callback?.invoke()
        }

        /** The node list reply: keeps the saved node when it is still offered, else the first. */
        @JvmStatic
        fun onResultResponse(configOverSuccess: (Boolean) -> Unit, it: String) {
            // Same UTF-8 round trip as the ad config reply before decoding.
            var smoothResponse = it
            try {
                smoothResponse = smoothResponse.toByteArray(Charset.forName("UTF-8")).toString(Charset.forName("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            try {
                val smoothDecode = SmoothHttpUtil.smoothDecodeResponse(smoothResponse)
                val smoothBean = Gson().fromJson(smoothDecode, SmoothNodeBean::class.java)
                if (smoothBean.smoothCode == "200") {
                    if (!smoothBean.smoothData.isNullOrEmpty()) {
                        // The whole list is published to ConnectionState before the default node
                        // is picked.
                        ConnectionState.nodes = smoothBean.smoothData!!
                        val smoothList: List<SmoothNode> = smoothBean.smoothData!!
                        val smoothId = NodePrefs.getId()
                        // Starts at 0, so when the saved id is not in the list the first node
                        // becomes the default.
                        var smoothDefaultPosition = 0
                        // The loop does not stop at a match, so with duplicate ids the last match
                        // wins. Example: saved id "b" with ids [a, b, c] gives position 1, and a
                        // saved id "z" gives 0.
                        for (i in 0..smoothList.lastIndex) {
                            if (smoothList[i].smoothId == smoothId) smoothDefaultPosition = i
                        }
                        // Saving the chosen node's id, IP, name and city here is what lets
                        // smoothGetServer find a nodeNum later; a missing IP or city is stored as
                        // an empty string.
                        NodePrefs.setId(smoothList[smoothDefaultPosition].smoothId)
                        NodePrefs.setIp(smoothList[smoothDefaultPosition].smoothNodeIp ?: "")
                        NodePrefs.setEnName( smoothList[smoothDefaultPosition].smoothEnName)
                        NodePrefs.setCity( smoothList[smoothDefaultPosition].smoothNodeNames?.smoothEn ?:"")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                configOverSuccess.invoke(false)
            }
            configOverSuccess.invoke(true)
        }

        /**
         * A network error reports false, and nothing in NodePrefs or ConnectionState is touched.
         */
        @JvmStatic
        fun onResultError(configOverSuccess: (Boolean) -> Unit, it: VolleyError) {
            configOverSuccess.invoke(false)
        }

        /** The server config reply for the chosen node. */
        @JvmStatic
        fun onCallbackResponse(connDecodeListener: SmoothCallback, it: String) {
            // Every failure outcome below reports JSONERROR, except the busy code, which reports
            // BUSYERROR.
            val doResult = SmoothCallback.ResultCode.JSONERROR
            // The cached client config is removed as soon as any reply arrives, so onCallbackError
            // can fall back only to a config saved after this point.
            ServerPrefs.getPreferences()?.edit { remove("SmoothClientInfo") }
            val smoothDecode = SmoothHttpUtil.smoothDecodeResponse(it)
            val smoothBean = Gson().fromJson(smoothDecode, SmoothServerBean::class.java)
            when (smoothBean.smoothCode) {
                // The busy code is compared as text, because smoothCode is a String while the enum
                // holds the value as a number.
                SmoothNetErrorEnum.SmoothServerBusy.smoothErrorCode.toString() -> if (!connDecodeListener.isProcessing()) {
                    connDecodeListener.reportResult(null, SmoothCallback.ResultCode.BUSYERROR)
                }
                "200" -> {
                    try {
                        if (smoothBean.smoothData != null) {
                            // Rate, client config and server id are stored before the IP is
                            // extracted, so they stay saved even when the extraction below throws.
                            val smoothClientInfo = smoothBean.smoothData!!.smoothClientInfo
                            ServerPrefs.putValue("SmoothServerRate", smoothBean.smoothData!!.smoothNetUsageRate)
                            ServerPrefs.putValue("SmoothClientInfo", smoothClientInfo)
                            ServerPrefs.putValue("SmoothServerId", smoothBean.smoothData!!.smoothServerId)
                            // The server IP is the second word on the fourth line of the client config
                            ServerPrefs.putValue("SmoothServerIp", smoothClientInfo.split("\n")[3].split(" ")[1])
                            // With no network the config stays saved, but the listener is told
                            // JSONERROR instead of SUCCESS.
                            if (SmoothNetUtil.smoothCheckNetWork("smooth")) {
                                // Every report is guarded by isProcessing, so a listener that
                                // is already ready never receives a second result.
                                if (!connDecodeListener.isProcessing())
                                    connDecodeListener.reportResult(smoothClientInfo, SmoothCallback.ResultCode.SUCCESS)
                            } else {
                                if (!connDecodeListener.isProcessing())
                                    connDecodeListener.reportResult(null, doResult)
                            }
                        }
                    } catch (e: Exception) {
                        // Reached when the client config has fewer than four lines, or when its
                        // fourth line has no second word; both cases report JSONERROR.
                        e.printStackTrace()
                        if (!connDecodeListener.isProcessing())
                            connDecodeListener.reportResult(null, doResult)
                    }
                }
                else -> if (!connDecodeListener.isProcessing()) {
                    connDecodeListener.reportResult(null, doResult)
                }
            }
        }

        @JvmStatic
        fun onCallbackError(connDecodeListener: SmoothCallback, it: VolleyError) {
            // On a request error, the last client config saved by onCallbackResponse is reported
            // as SUCCESS, provided the network check passes.
            val doResult = SmoothCallback.ResultCode.JSONERROR
            try {
                val smoothClientInfo = ServerPrefs.getString("SmoothClientInfo")
                if (SmoothNetUtil.smoothCheckNetWork("smooth") && smoothClientInfo != null) {
                    if (!connDecodeListener.isProcessing())
                        connDecodeListener.reportResult(smoothClientInfo, SmoothCallback.ResultCode.SUCCESS)
                } else {
                    if (!connDecodeListener.isProcessing())
                        connDecodeListener.reportResult(null, doResult)
                }
            } catch (e: Exception) {
                // A failure while reading prefs or checking the network is reported like a missing
                // config.
                if (!connDecodeListener.isProcessing())
                    connDecodeListener.reportResult(null, doResult)
            }
        }

        /** Errors of the calls whose result is only used when it arrives. */
        @JvmStatic
        fun onRequestError(it: VolleyError) {
        }

        /**
         * Like onRequestError, this does nothing; it absorbs errors from the product and ad value
         * requests.
         */
        @JvmStatic
        fun onRequestFailure(it: VolleyError) {
        }

        /** Sends the token request (off the main thread). */
        @JvmStatic
        fun runActionTask(repository: SmoothRepository, success: (() -> Unit)?, failure: (() -> Unit)?) {
            // POST for an access token; on a "200" reply with data the token is stored in
            // ConnectionState.token before success runs.
            val smoothUrl = "${AppSettings.baseUrl}/middleoffice/paas/app/v1/accessToken?cellNumber=smoothProxy"
            val smoothRequest = object : StringRequest(Method.POST, smoothUrl, {
                try {
                    val smoothDecode = SmoothHttpUtil.smoothDecodeResponse(it)
                    val smoothBean = Gson().fromJson(smoothDecode, SmoothTokenBean::class.java)
                    if (smoothBean.smoothCode == "200") {
                        if (smoothBean.smoothData != null) {
                            ConnectionState.token = smoothBean.smoothData!!
                            success?.invoke()
                        }
                    }
                } catch (e: Exception) {
                    // Only a decode or parse exception reaches failure here; a network error goes
                    // through onActionFailure instead.
                    failure?.invoke()
                }
            }, Response.ErrorListener {
                onActionFailure(failure, it)
            }) {
                // The JSON body is built from the absolute value of the hash code of "smooth",
                // which keeps that argument non-negative.
                override fun getBody(): ByteArray = SmoothHttpUtil.smoothGetTokenParams(abs("smooth".hashCode())).toByteArray()
                override fun getBodyContentType(): String = "application/json; charset=utf-8"
                override fun getPostBodyContentType(): String = "application/json; charset=utf-8"
                override fun getHeaders(): MutableMap<String, String> = super.getHeaders()
                // Volley calls this on its worker thread before delivering the reply, so the
                // server's Date header is passed on to smoothSyncServerTime before the success
                // listener runs.
                override fun parseNetworkResponse(response: NetworkResponse?): Response<String> {
                    if (response != null) {
                        SmoothHttpUtil.smoothSyncServerTime(response.headers?.get("Date"), "smooth", "smooth".hashCode())
                    }
                    return super.parseNetworkResponse(response)
                }
            }
            // 8000 ms initial timeout with 2 retries; a backoff multiplier of 1 doubles the
            // timeout on each retry, giving 8 s, 16 s and 32 s.
            smoothRequest.retryPolicy = DefaultRetryPolicy(8000, 2, 1f)
            // Sent through the token queue method of SmoothRequestQueue, which the location
            // request below also uses.
            SmoothRequestQueue.getInstance(repository.context).addToRequestQueueForToken(smoothRequest)
        }

        /** Sends the IP location request (off the main thread). */
        @JvmStatic
        fun runResultTask(address: String?, repository: SmoothRepository, success: (SmoothLocal) -> Unit) {
            // The address is put into the query exactly as given, and a null address appears as
            // the text "null".
            val smoothUrl = "${AppSettings.baseUrl}/middleoffice/paas/mobile/version1.0/getIp/getInfo?address=$address&commandMold=smoothProxy&applianceId=${AppSettings.utilityNum}"
            val smoothRequest = object : StringRequest(Method.GET, smoothUrl, {
                try {
                    val smoothDecode = SmoothHttpUtil.smoothDecodeResponse(it)
                    val smoothBean = Gson().fromJson(smoothDecode, SmoothLocalBean::class.java)
                    if (smoothBean.smoothCode == "200") {
                        if (smoothBean.smoothData != null) {
                            // success runs only on a "200" reply with data; parse errors are
                            // printed and network errors go to the empty onRequestError, so the
                            // caller gets no failure signal.
                            success.invoke(smoothBean.smoothData!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener {
                onRequestError(it)
            }) {
                override fun getHeaders(): MutableMap<String, String> {
                    val map = SmoothHttpUtil.smoothGetHead()
                    // Set after the common headers are built, so it replaces any User-Agent that
                    // smoothGetHead supplied.
                    map["User-Agent"] = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/84.0.4147.105 Safari/537.36"
                    return map
                }
            }
            smoothRequest.retryPolicy = DefaultRetryPolicy(8000, 2, 1f)
            SmoothRequestQueue.getInstance(repository.context).addToRequestQueueForToken(smoothRequest)
        }

        /** Sends the server config request for nodeNum (off the main thread). */
        @JvmStatic
        fun runCallbackTask(agreement: Int, nodeNum: String, context: Context, connDecodeListener: SmoothCallback) {
            // nodeNum is the id that onResultResponse saved in NodePrefs, and nation and
            // facilityNo come from ConnectionState at the time of the call.
            val smoothUrl = "${AppSettings.baseUrl}/central/dotcloud/mobile/versions1/VPS/configuration?" +
                    "appId=${AppSettings.utilityNum}" +
                    "&organizationForm=smoothProxy10" +
                    "&facilityNo=${ConnectionState.deviceId}" +
                    "&agreement=$agreement" +
                    "&nodeNum=$nodeNum" +
                    "&nation=${ConnectionState.region}" +
                    "&interpretNames=smoothProxy10"
            // Both outcomes go to the static handlers, which report to connDecodeListener only
            // while isProcessing() is false.
            val smoothRequest = object : SmoothStringRequest(Method.GET, smoothUrl,
                {
                    onCallbackResponse(connDecodeListener, it)
                }, Response.ErrorListener {
                onCallbackError(connDecodeListener, it)
            }) {
                override fun getHeaders(): MutableMap<String, String> = SmoothHttpUtil.smoothGetHead()
            }
            smoothRequest.retryPolicy = DefaultRetryPolicy(8000, 2, 1f)
            SmoothRequestQueue.getInstance(context).addToRequestQueue(smoothRequest)
            // Adds a listener with an empty body to the shared queue on each call.
            SmoothRequestQueue.getInstance(context).smoothRequestQueue.addRequestFinishedListener<Any?>(object : RequestQueue.RequestFinishedListener<Any?> {
                override fun onRequestFinished(request: Request<Any?>) {
                }
            })
        }
    }

    /**
     * Ad config is fetched at most once every 59 minutes after the last stored reply. Example: if
     * the last store was 3,000,000 ms ago, over runs at once without a request.
     */
    fun smoothGetAd(over: () -> Unit) {
        if (System.currentTimeMillis() - AdPrefs.getLong("SmoothRequestConfigTime", 0) > 3540000) {
            val smoothAdUrl = "${AppSettings.baseUrl}/middleoffice/openapi/handset/release1/adlist?utilityNum=${AppSettings.utilityNum}&plates=0&machineId=${ConnectionState.deviceId}&elementMold=smooth"
            // No retry policy is set, so this request uses Volley's default one.
            val smoothAdRequest = object : SmoothStringRequest(Method.GET, smoothAdUrl, {
                onActionStringResponse(over, it)
            }, Response.ErrorListener {
                onActionError(over, it)
            }) {
                // Uses the ad-specific headers instead of smoothGetHead.
                override fun getHeaders(): MutableMap<String, String> = SmoothHttpUtil.smoothAdHead()
            }
            SmoothRequestQueue.getInstance(context).addToRequestQueue(smoothAdRequest)
        } else {
            over.invoke()
        }
    }

    /**
     * The location request is built and queued on the thread pool; success receives the parsed
     * location only when the reply is usable.
     */
    fun smoothGetPosition(address: String?, success: (SmoothLocal) -> Unit) {
        SmoothThreadPoolHelper.getInstance(context).execute {
            runResultTask(address, this, success)
        }
    }

    /**
     * Throttled to one sync every 300000 ms, which is 5 minutes after the last successful store; a
     * failed sync leaves the stamp unchanged, so the next call tries again.
     */
    fun smoothGetProduct() {
        // Captured before the request, so the stored stamp is the time the sync started, not the
        // time the reply arrived.
        val thisTime = System.currentTimeMillis()
        if (thisTime - ProductPrefs.getLong("SmoothProductSyncStp", 0) <= 1000 * 300) {
            return
        }
        SmoothThreadPoolHelper.getInstance(context).execute {
            val smoothUrl: StringBuilder = StringBuilder()
                .append(AppSettings.baseUrl).append("/system/pop/apps/v1.0/appsinfo?")
                .append("mobileId=").append(AppSettings.utilityNum).append("&")
                .append("commonwealth=").append(ConnectionState.region)
                .append("&").append("groupCode=smoothProxy").append("&")
                .append("deviceId=").append(ConnectionState.deviceId).append("&")
                .append("improveInfo=smoothProxy")
            val smoothRequest = object : SmoothStringRequest(Method.GET, smoothUrl.toString(), {
                try {
                    val smoothDecode = SmoothHttpUtil.smoothDecodeResponse(it)
                    val smoothBean = Gson().fromJson(smoothDecode, SmoothProductBean::class.java)
                    if (smoothBean.smoothCode == "200") {
                        if (smoothBean.smoothData != null) {
                            ProductPrefs.putValue("SmoothDisCountry", smoothBean.smoothData!!.smoothDisCountry)
                            // A null device whitelist is stored as an empty string.
                            ProductPrefs.putValue("SmoothDevWhiteList", smoothBean.smoothData!!.smoothDeviceWhite?:"")
                            ProductPrefs.putValue("SmoothAutoDisTime", smoothBean.smoothData!!.smoothAutoDisTime)
                            // Stored as a boolean: any non-zero smoothLocalProxy means true.
                            ProductPrefs.putValue("SmoothIsLocalProxy", smoothBean.smoothData!!.smoothLocalProxy != 0)
                            ProductPrefs.putValue("SmoothProductSyncStp", thisTime)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, Response.ErrorListener {
                onRequestFailure(it)
            }) {
                override fun getHeaders(): MutableMap<String, String> = SmoothHttpUtil.smoothGetHead()
            }
            SmoothRequestQueue.getInstance(context).addToRequestQueue(smoothRequest)
        }
    }

    /**
     * The context parameter, not the stored one, picks the thread pool and the queue.
     */
    fun smoothGetServer(context: Context, agreement: Int, connDecodeListener: SmoothCallback) {
        val nodeNum = NodePrefs.getId()
        // Without a saved node id no request is sent; LINKERROR is reported only when the network
        // check passes and the listener is not processing, otherwise nothing is reported.
        if (nodeNum.isNullOrBlank()) {
            if (SmoothNetUtil.smoothCheckNetWork("smooth") && !connDecodeListener.isProcessing())
                connDecodeListener.reportResult(null, SmoothCallback.ResultCode.LINKERROR)
            return
        }
        SmoothThreadPoolHelper.getInstance(context).execute {
            runCallbackTask(agreement, nodeNum, context, connDecodeListener)
        }
    }

    /**
     * Both callbacks are optional, so a caller can refresh the token without waiting on the
     * result.
     */
    fun smoothGetToken(success: (() -> Unit)? = null, failure: (() -> Unit)? = null) {
        SmoothThreadPoolHelper.getInstance(context).execute {
            runActionTask(this, success, failure)
        }
    }

    /**
     * Product settings are refreshed first, throttled and on the pool, while the node list request
     * is queued directly from the caller's thread.
     */
    fun smoothLoadAppConfig(configOverSuccess: (Boolean) -> Unit) {
        smoothGetProduct()
        val smoothUrl = "${AppSettings.baseUrl}/middleoffice/platform/mobile/versions1.0/nodepoint/accesslisting?mobileId=${AppSettings.utilityNum}&elementMold=smooth&facilityNo=${ConnectionState.deviceId}"
        val smoothRequest = object : SmoothStringRequest(Method.GET, smoothUrl, {
            // configOverSuccess gets true once the node list is handled and false on a network
            // error.
            onResultResponse(configOverSuccess, it)
        }, Response.ErrorListener {
            onResultError(configOverSuccess, it)
        }) {
            override fun getHeaders(): MutableMap<String, String> = SmoothHttpUtil.smoothGetHead()

        }
        smoothRequest.retryPolicy = DefaultRetryPolicy(8000, 2, 1f)
        SmoothRequestQueue.getInstance(context).addToRequestQueue(smoothRequest)
    }

    /**
     * The event body starts from paramMap, and the fixed fields below replace any entries in
     * paramMap that have the same keys.
     */
    fun smoothTrackEvent(trackName: String, paramMap: Map<String, String> = HashMap(), callback: (() -> Unit)? = null, errorCallback: (() -> Unit)? = null) {
        try {
            val trackRequest = JSONObject(paramMap)
            trackRequest.put("engineId", ConnectionState.deviceId)
            trackRequest.put("utilityNum", AppSettings.utilityNum)
            trackRequest.put("chanVersion", "${Build.MODEL}|Android-${Build.VERSION.RELEASE}|${Build.VERSION.SDK_INT}")
            trackRequest.put("region", ConnectionState.region)
            trackRequest.put("createNow", System.currentTimeMillis().toString())
            // put replaces an existing key, so this value, not the device string above, is what is
            // sent as chanVersion.
            trackRequest.put("chanVersion", "1.9")
            trackRequest.put("affairName", trackName)
            // Sends the language of the current locale as returned by LocaleUtil.
            trackRequest.put("renderType", LocaleUtil.currentLocale().language)
            val smoothUrl: StringBuilder = StringBuilder()
                .append(AppSettings.baseUrl).append("/center/openapi/apply/version1.0/subscriber/recorder")
        // The body and URL are built on the calling thread; only creating and queuing the request
        // happens on the pool.
        SmoothThreadPoolHelper.getInstance(context).execute {
        val jsonObjectRequest = object : SmoothJsonObjectRequest(Method.POST, smoothUrl.toString(), trackRequest, Response.Listener<org.json.JSONObject> {
            onActionJsonResponse(callback, it)
        }, Response.ErrorListener {
            onActionError(errorCallback, it)
        }) {
            override fun getHeaders(): MutableMap<String, String> = SmoothHttpUtil.smoothGetHead()
        }
            SmoothRequestQueue.getInstance(context).addToRequestQueue(jsonObjectRequest)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Reports an ad value; each argument is appended to the query as given, together with the
     * device, app and region ids.
     */
    fun smoothValue(smoothAdId: String, smoothAdType: String, smoothCode: String, smoothType: String, smoothMicros: String) {
        SmoothThreadPoolHelper.getInstance(context).execute {
            val smoothUrl: StringBuilder = StringBuilder().apply {
                append(AppSettings.baseUrl)
                append("/middle/pop/software/versions1.0/ipaddressing/adsWorth")
                append("?").append("nodeAddress=")
                // The server IP saved by onCallbackResponse identifies the node; before any server
                // config has been stored it is sent empty.
                append(ServerPrefs.getString("SmoothServerIp") ?: "").append("&")
                append("infomercial=").append(smoothAdType).append("&")
                append("country=").append(ConnectionState.region).append("&")
                append("currentMoney=").append(smoothCode).append("&")
                append("advertisingId=").append(smoothAdId).append("&")
                append("exactKind=").append(smoothType).append("&")
                append("apparatusId=").append(ConnectionState.deviceId).append("&")
                append("appsId=").append(AppSettings.utilityNum).append("&")
                append("littleValue=").append(smoothMicros)
            }
            // The reply body is ignored, and errors go to the empty onRequestFailure.
            val smoothAdRequest = object : SmoothStringRequest(Method.GET, smoothUrl.toString(), {
            }, Response.ErrorListener {
                onRequestFailure(it)
            }) {
                override fun getHeaders(): MutableMap<String, String> = SmoothHttpUtil.smoothGetHead()
            }
            // Same 8 s timeout and doubling retries as the other config requests.
            smoothAdRequest.retryPolicy = DefaultRetryPolicy(8000, 2, 1f)
            SmoothRequestQueue.getInstance(context).addToRequestQueue(smoothAdRequest)
        }
    }

}
