/*
 * Shows the results of the network check. inflateBinding collects twelve views. initViews shows
 * the cached interstitial on slot 76, the one SmoothNetActivity loaded, and fills the labels. The
 * labels show the network type, the DNS server from the "netDns" extra, and three statuses. Two
 * statuses come from the "netTest" extra, and the internet status comes from a fresh connectivity
 * check. initListeners loads a native ad on slot 77 with a NetTestAdListener only when AdPrefs
 * allows it. onDestroy releases the native ad in the TemplateView, and back sets the banner flag
 * and reloads slot 6 before the default handling.
 */
package com.fast.free.vpn.smooth.smoothui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.InterstitialAdManager
import app.ads.NativeAdManager
import app.listener.ActivityClickListener
import app.listener.NetTestAdListener
import app.prefs.AdPrefs
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import com.fast.free.vpn.smooth.smoothhttp.SmoothNetUtil
import com.google.android.ads.nativetemplates.TemplateView
import databinding.NetTestBinding
import screen.ScreenBinding
import views.ViewFinder

class SmoothNetTestActivity : SmoothBaseActivity<NetTestBinding>() {

    companion object {

        const val DEFAULT_FLAG = 0

    }

    /**
     * Looks up twelve views in order, moving missingId forward before each lookup so the exception
     * names the first missing one. For example, if net_test_dns_result is absent, the message
     * names it even though the ad, speed, DNS and connect views were found.
     */
    override fun inflateBinding(): ScreenBinding {
        val inflateView = layoutInflater.inflate(R.layout.activity_net_test, null, false)
        var missingId = R.id.net_test_ad
        val netTestAd = ViewFinder.findChildView(inflateView, R.id.net_test_ad) as TemplateView?
        if (netTestAd != null) {
            missingId = R.id.net_test_speed
            val netTestSpeed = ViewFinder.findChildView(inflateView, R.id.net_test_speed) as TextView?
            if (netTestSpeed != null) {
                missingId = R.id.net_test_dns
                val netTestDns = ViewFinder.findChildView(inflateView, R.id.net_test_dns) as TextView?
                if (netTestDns != null) {
                    missingId = R.id.net_test_connect
                    val netTestConnectState =
                        ViewFinder.findChildView(inflateView, R.id.net_test_connect) as TextView?
                    if (netTestConnectState != null) {
                        missingId = R.id.net_test_connect_result
                        val netTestConnectStateResult =
                            ViewFinder.findChildView(inflateView, R.id.net_test_connect_result)
                        // There is no cast here or for the next three results and the speed title,
                        // so these views reach NetTestBinding with whatever type
                        // ViewFinder.findChildView returns.
                        if (netTestConnectStateResult != null) {
                            missingId = R.id.net_test_dns_result
                            val netTestDnsResult =
                                ViewFinder.findChildView(inflateView, R.id.net_test_dns_result)
                            if (netTestDnsResult != null) {
                                missingId = R.id.net_test_internet_result
                                val netTestInternetResult =
                                    ViewFinder.findChildView(inflateView, R.id.net_test_internet_result)
                                if (netTestInternetResult != null) {
                                    missingId = R.id.net_test_speed_result
                                    val netTestInternetSpeedResult =
                                        ViewFinder.findChildView(inflateView, R.id.net_test_speed_result)
                                    if (netTestInternetSpeedResult != null) {
                                        missingId = R.id.net_test_speed_title
                                        val netTestInternetSpeedTitle =
                                            ViewFinder.findChildView(inflateView, R.id.net_test_speed_title)
                                        if (netTestInternetSpeedTitle != null) {
                                            missingId = R.id.net_test_internet
                                            val netTestInternet =
                                                ViewFinder.findChildView(inflateView, R.id.net_test_internet) as TextView?
                                            if (netTestInternet != null) {
                                                missingId = R.id.net_test_type
                                                val netTestNetworkType =
                                                    ViewFinder.findChildView(inflateView, R.id.net_test_type) as TextView?
                                                if (netTestNetworkType != null) {
                                                    missingId = R.id.ping_test_back
                                                    val netTestBack =
                                                        ViewFinder.findChildView(inflateView, R.id.ping_test_back) as ImageView?
                                                    if (null != netTestBack) {
                                                        // The inflated root is cast to ConstraintLayout, so
                                                        // activity_net_test must have one as its root
                                                        // element.
                                                        return NetTestBinding(
                                                            inflateView as ConstraintLayout,
                                                            netTestAd,
                                                            netTestSpeed,
                                                            netTestDns,
                                                            netTestConnectState,
                                                            netTestConnectStateResult,
                                                            netTestDnsResult,
                                                            netTestInternetResult,
                                                            netTestInternetSpeedResult,
                                                            netTestInternetSpeedTitle,
                                                            netTestInternet,
                                                            netTestNetworkType,
                                                            netTestBack
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ${inflateView.resources.getResourceName(
                missingId
            )}"
        )
    }

    override fun initListeners() {
        // Without permission from AdPrefs for slot 77, no banner is requested and the TemplateView
        // gets no ad from this screen.
        if (AdPrefs.canShowAd(77)) {
            NativeAdManager.loadBanner(77, "smooth", NetTestAdListener(this))
        }
    }

    override fun initViews() {
        // Runs before the labels are filled, with the slot SmoothNetActivity loaded in its own
        // initViews.
        InterstitialAdManager.showCachedAd(this, 76, "smooth")
        // Defaults to false, so opening this screen without the extra shows the connection and
        // speed as abnormal.
        val netTest = intent.getBooleanExtra("netTest", false)
        val binding = getBinding() as NetTestBinding
        binding.backButton.setOnClickListener(ActivityClickListener(this))
        binding.networkTypeText.text = SmoothNetUtil.smoothNetWorkType()
        // A dash is shown when the intent carries no DNS server.
        binding.dnsText.text = intent.getStringExtra("netDns") ?: "-"
        // Connection and speed both come from the single netTest flag, so they always match. For
        // example, a 2500 ms ping on the previous screen shows both as abnormal.
        binding.connectStatus.text = if (netTest) "normal" else "abnormal"
        // Checked live here rather than passed in, so it can read normal while the other two read
        // abnormal.
        binding.internetStatus.text = if (SmoothNetUtil.smoothCheckNetWork("")) "normal" else "abnormal"
        binding.speedStatus.text = if (netTest) "normal" else "abnormal"
    }

    override fun onBackPressed() {
        // The banner is reloaded on slot 6 before the default handling finishes this screen.
        NativeAdManager.bannerFlag = true
        NativeAdManager.loadBanner(6, "smooth", null)
        super.onBackPressed()
    }

    override fun onDestroy() {
        val binding = getBinding() as NetTestBinding
        // The native ad is released before super.onDestroy, while the binding is still in use by
        // this activity.
        binding.adTemplate.destroyNativeAd()
        super.onDestroy()
    }
}
