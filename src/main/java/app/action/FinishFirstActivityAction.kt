/*
 * Wraps the given activity's finish() as a zero-argument callback that can be passed around and
 * invoked later.
 */
package app.action

import app.functions.Function0
import com.fast.free.vpn.smooth.smoothbase.SmoothBaseActivity
import kotlin.jvm.internal.Lambda

class FinishFirstActivityAction(private val activity: SmoothBaseActivity<*>) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = activity.finish()
}
