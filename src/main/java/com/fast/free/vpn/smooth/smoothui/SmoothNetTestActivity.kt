package com.fast.free.vpn.smooth.smoothui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.InterstitialAdManager
import app.ads.NativeAdManager
import app.listener.ActivityClickListener
import app.listener.NativeAdTestListener
import app.prefs.AdPrefs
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
     * Result indicators are fetched as plain View because nothing here needs more than
     * visibility-level access. The other views keep their concrete types for the binding.
     */
    override fun inflateBinding(): ScreenBinding {
        val inflateView = layoutInflater.inflate(2131492999, null, false)
        var missingId = 2131296737
        val netTestAd = ViewFinder.findChildView(inflateView, 2131296737) as TemplateView?
        if (netTestAd != null) {
            missingId = 2131296738
            val netTestBack = ViewFinder.findChildView(inflateView, 2131296738) as TextView?
            if (netTestBack != null) {
                missingId = 2131296739
                val netTestDns = ViewFinder.findChildView(inflateView, 2131296739) as TextView?
                if (netTestDns != null) {
                    missingId = 2131296740
                    val netTestConnectState =
                        ViewFinder.findChildView(inflateView, 2131296740) as TextView?
                    if (netTestConnectState != null) {
                        missingId = 2131296741
                        val netTestConnectStateResult =
                            ViewFinder.findChildView(inflateView, 2131296741) as View?
                        if (netTestConnectStateResult != null) {
                            missingId = 2131296742
                            val netTestDnsResult =
                                ViewFinder.findChildView(inflateView, 2131296742) as View?
                            if (netTestDnsResult != null) {
                                missingId = 2131296743
                                val netTestInternetBlockResult =
                                    ViewFinder.findChildView(inflateView, 2131296743) as View?
                                if (netTestInternetBlockResult != null) {
                                    missingId = 2131296744
                                    val netTestInternetSpeedResult =
                                        ViewFinder.findChildView(inflateView, 2131296744) as View?
                                    if (netTestInternetSpeedResult != null) {
                                        missingId = 2131296745
                                        val netTestInternetSpeedTitle =
                                            ViewFinder.findChildView(inflateView, 2131296745) as View?
                                        if (netTestInternetSpeedTitle != null) {
                                            missingId = 2131296746
                                            val netTestInternetBlock =
                                                ViewFinder.findChildView(inflateView, 2131296746) as TextView?
                                            if (netTestInternetBlock != null) {
                                                missingId = 2131296747
                                                val netTestNetworkType =
                                                    ViewFinder.findChildView(inflateView, 2131296747) as TextView?
                                                if (netTestNetworkType != null) {
                                                    missingId = 2131296753
                                                    val netTestGuard =
                                                        ViewFinder.findChildView(inflateView, 2131296753) as ImageView?
                                                    if (null != netTestGuard) {
                                                        return NetTestBinding(
                                                            inflateView as ConstraintLayout,
                                                            netTestAd,
                                                            netTestBack,
                                                            netTestDns,
                                                            netTestConnectState,
                                                            netTestConnectStateResult,
                                                            netTestDnsResult,
                                                            netTestInternetBlockResult,
                                                            netTestInternetSpeedResult,
                                                            netTestInternetSpeedTitle,
                                                            netTestInternetBlock,
                                                            netTestNetworkType,
                                                            netTestGuard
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
        // Banner slot 77 is requested only when AdPrefs allows it. The listener receives this
        // activity.
        if (AdPrefs.canShowAd(77)) {
            NativeAdManager.loadBanner(77, "smooth", NativeAdTestListener(this))
        }
    }

    override fun initViews() {
        // Shows the slot 76 interstitial that SmoothNetActivity loaded before opening this screen.
        InterstitialAdManager.showCachedAd(this, 76, "smooth")
        // An absent extra defaults to false, so the connect and speed rows then read "abnormal".
        val netTest = intent.getBooleanExtra("netTest", false)
        val binding = getBinding() as NetTestBinding
        binding.backButton.setOnClickListener(ActivityClickListener(this))
        binding.networkTypeText.text = SmoothNetUtil.smoothNetWorkType()
        // Falls back to "-" when no DNS server was passed.
        binding.dnsText.text = intent.getStringExtra("netDns") ?: "-"
        // The connect and speed rows both come from the same netTest flag (elapsed under 2000 ms),
        // so they always match.
        binding.connectStatus.text = if (netTest) "normal" else "abnormal"
        // Internet status is checked live on this screen rather than passed in, so it can disagree
        // with the other rows.
        binding.internetStatus.text = if (SmoothNetUtil.smoothCheckNetWork("")) "normal" else "abnormal"
        binding.speedStatus.text = if (netTest) "normal" else "abnormal"
    }

    override fun onBackPressed() {
        // The banner flag and banner slot 6 are set before the default back handling, the same as
        // in SmoothNetActivity.
        NativeAdManager.bannerFlag = true
        NativeAdManager.loadBanner(6, "smooth", null)
        super.onBackPressed()
    }

    override fun onDestroy() {
        val binding = getBinding() as NetTestBinding
        // The native ad in the template is destroyed before super.onDestroy, while the binding is
        // still reachable.
        binding.adTemplate.destroyNativeAd()
        super.onDestroy()
    }
}
