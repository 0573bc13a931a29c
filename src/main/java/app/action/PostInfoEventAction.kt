/*
 * Singleton zero-argument callback that, when invoked, posts true to the LiveEventBus channel
 * keyed "Smooth_Event_Info_1".
 */
package app.action

import app.functions.Function0
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.internal.Lambda

object PostInfoEventAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        LiveEventBus.get<Boolean>("Smooth_Event_Info_1").post(true)
    }
}
