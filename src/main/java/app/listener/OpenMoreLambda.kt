/*
 * A no-argument function object that opens the More screen from the given home activity when it is
 * invoked.
 */
package app.listener

import android.content.Intent
import com.fast.free.vpn.smooth.smoothui.SmoothHomeActivity
import com.fast.free.vpn.smooth.smoothui.SmoothMoreActivity

// 跳转到更多页面
class OpenMoreLambda(private val activity: SmoothHomeActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(activity, SmoothMoreActivity::class.java))
    }
}
