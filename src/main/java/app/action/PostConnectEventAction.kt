/*
 * Singleton zero-argument callback that, when invoked, posts the Int 1 to the LiveEventBus channel
 * keyed "Smooth_Event_Connect_2".
 */
package app.action

import app.functions.Function0
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.internal.Lambda

object PostConnectEventAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        LiveEventBus.get<Int>("Smooth_Event_Connect_2")
            .post(1)
    }
}
