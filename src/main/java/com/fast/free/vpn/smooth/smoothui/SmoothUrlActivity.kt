/*
 * Shows an in-app web page chosen by the smoothUrlType intent extra. The extra becomes the title
 * and is matched against the SmoothUrlType labels to pick a URL. The WebView is then configured
 * and loaded, all in initListeners. As on the settings screen, back press runs the default
 * handling and then opens home with the banner flag raised.
 */
package com.fast.free.vpn.smooth.smoothui

import android.annotation.SuppressLint
import android.content.Intent
import androidx.viewbinding.ViewBinding
import app.ads.NativeAdManager
import app.listener.ActivityClickListener
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import databinding.SmoothUrlBinding

class SmoothUrlActivity : SmoothBaseActivity<SmoothUrlBinding>() {

    override fun inflateBinding(): ViewBinding {
        return SmoothUrlBinding.inflate(layoutInflater)
    }

    override fun initViews() {

    }

    /**
     * Read from the intent on first use, and null when the launching intent carried no such extra.
     */
    private val smoothUrlType: String? by lazy {
        intent.getStringExtra("smoothUrlType")
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initListeners() {
        with(binding) {
            tvTitle.text = smoothUrlType
            // Matching is on the display label, so "Privacy Policy" yields the privacy page, while
            // "Help", null or any other label yields the help page.
            val url: String =
                when (smoothUrlType) {
                    SmoothUrlType.PrivacyPolicy.smoothUrlType -> {
                        "https://app.provider.example/privacyPolicy.html"
                    }

                    SmoothUrlType.Help.smoothUrlType -> {
                        "https://app.provider.example/help.html"
                    }

                    else -> {
                        "https://app.provider.example/help.html"
                    }
                }
            // All settings are applied before loadUrl, so the very first load already runs with
            // JavaScript and DOM storage on.
            webView.apply {
                settings.apply {
                    domStorageEnabled = true
                    databaseEnabled = true
                    useWideViewPort = true
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    allowContentAccess = true
                    allowFileAccessFromFileURLs = true
                    allowUniversalAccessFromFileURLs = true
                }
                loadUrl(url)
            }
            ivBack.setOnClickListener(ActivityClickListener(this@SmoothUrlActivity))
        }
    }

    /**
     * Each label serves as both the intent extra value and the visible title text.
     */
    enum class SmoothUrlType(val smoothUrlType: String) {
        PrivacyPolicy("Privacy Policy"),

        Help("Help"),
    }

    fun openHome() {
        NativeAdManager.bannerFlag = true
        Intent(this@SmoothUrlActivity, SmoothHomeActivity::class.java).run {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

    /**
     * Back runs the default handling first and then launches home, as the settings screen does.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        openHome()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
