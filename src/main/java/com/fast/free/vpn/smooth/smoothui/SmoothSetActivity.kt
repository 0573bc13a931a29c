/*
 * Settings screen that attaches SettingToggleClickListener to three toggle icons, each with its
 * own integer flag. Pressing back, after the default handling, sends the user to the home activity
 * in a new task with the banner flag raised.
 */
package com.fast.free.vpn.smooth.smoothui

import android.content.Intent
import androidx.viewbinding.ViewBinding
import app.ads.NativeAdManager
import app.listener.ActivityClickListener
import app.listener.SettingToggleClickListener
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import databinding.SmoothSetBinding

class SmoothSetActivity : SmoothBaseActivity<SmoothSetBinding>() {

    override fun inflateBinding(): ViewBinding {
        return SmoothSetBinding.inflate(layoutInflater)
    }

    override fun initViews() {

    }

    override fun initListeners() {
        with(binding) {
            // The flag passed here is the only value telling the recovery, app-status and privacy
            // rows apart: 0, 1 and 2.
            ivRecovery.setOnClickListener(
                SettingToggleClickListener(
                    this,
                    DEFAULT_FLAG
                )
            )
            arrowLeft.setOnClickListener(ActivityClickListener(this@SmoothSetActivity))
            ivRequestAppStatus.setOnClickListener(
                SettingToggleClickListener(
                    this,
                    1
                )
            )
            ivPrivacy.setOnClickListener(
                SettingToggleClickListener(
                    this,
                    2
                )
            )
        }
    }

    /**
     * The banner flag is raised before home starts, so home already sees it as true when it is
     * created.
     */
    fun openHome() {
        NativeAdManager.bannerFlag = true
        Intent(this@SmoothSetActivity, SmoothHomeActivity::class.java).run {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first and home is opened afterwards, so leaving settings
        // by back still ends on the home screen.
        super.onBackPressed()
        openHome()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
