/*
 * Base class for screens built with view binding. onCreate sets the status bar colour, inflates
 * the subclass binding as the content view, and subscribes to three bus events that show error or
 * retry dialogs. It then calls initViews followed by initListeners.
 */
package com.fast.free.vpn.smooth.smoothbase

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.fast.free.vpn.smooth.R
import com.fast.free.vpn.smooth.smoothui.SmoothPolicyActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import dialog.NetErrorDialog
import dialog.RegionErrorDialog
import dialog.RetryDialog

abstract class SmoothBaseActivity<VB : ViewBinding> : AppCompatActivity() {
    companion object {
        const val DEFAULT_STATE = 0
    }
    /**
     * The typed binding below casts this without a check, so a subclass returning another type
     * fails only when binding is read. Reading it before onCreate throws.
     */
    lateinit var viewBinding: ViewBinding
    @Suppress("UNCHECKED_CAST")
    val binding: VB @JvmName("typedBinding") get() = viewBinding as VB
    fun getBinding(): ViewBinding = viewBinding
    abstract fun inflateBinding(): ViewBinding
    abstract fun initViews()
    abstract fun initListeners()
    /**
     * Each dialog is built on its first event and then reused.
     */
    protected val netErrorDialog by lazy { NetErrorDialog(this) }
    protected val regionErrorDialog by lazy { RegionErrorDialog(this) }
    protected val retryDialog by lazy { RetryDialog(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this is SmoothPolicyActivity) {
            window.statusBarColor = resources.getColor(R.color.colorPrimaryDark)
        } else {
            window.statusBarColor = resources.getColor(R.color.colorPrimary)
        }
        // Dark status bar icons on the light status bar
        ViewCompat.getWindowInsetsController(findViewById<View>(android.R.id.content))
            ?.isAppearanceLightStatusBars = true
        // Inflated before the observers and hooks run, so initViews can use binding.
        viewBinding = inflateBinding()
        setContentView(viewBinding.root)

        // Add LiveEventBus observers defensively
        try {
            // Observers are tied to this activity's lifecycle and are removed when it is
            // destroyed. A failure here skips the dialogs but not setup.
            LiveEventBus.get<Any>("SmoothPopErrorNet").observe(this) {
                netErrorDialog.show()
            }

            LiveEventBus.get<Any>("SmoothPopErrorRegion").observe(this) {
                regionErrorDialog.show()
            }
            LiveEventBus.get<Any>("SmoothPopRetry").observe(this) {
                retryDialog.show()
            }
        } catch (e: Exception) {
        }

        initViews()
        initListeners()
    }

    /**
     * These overrides only call super.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
