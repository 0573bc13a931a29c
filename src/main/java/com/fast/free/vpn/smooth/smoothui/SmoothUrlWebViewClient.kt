/*
 * WebViewClient that, whenever a page finishes loading, runs a timed script in the WebView given
 * at construction and passes the result to ReceiveValueCallback.INSTANCE.
 */
package com.fast.free.vpn.smooth.smoothui

import android.webkit.WebView
import android.webkit.WebViewClient
import app.listener.ReceiveValueCallback

class SmoothUrlWebViewClient(private val webView: WebView) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        // The script runs in the constructor's webView, not the view argument. Its timers fire 500
        // ms and 2000 ms after this call.
        super.onPageFinished(view, url)
        // Taps the locate button, then hides every top-level block except the map
        webView.evaluateJavascript(
            "javascript:setTimeout(function(){document.querySelector('div.ml-my-location-fab > div > div > div').click()},500);setTimeout(function(){document.querySelectorAll('body>div>div').forEach(function(value){if(value.className != 'map'){value.style.display='none'}else{value.style.display='block';value.style.transform='none';value.style.maxWidth='none';value.style.maxHeight='none';}})},2000);",
            ReceiveValueCallback.INSTANCE
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
