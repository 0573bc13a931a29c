package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import app.action.PostInfoEventAction
import com.fast.free.vpn.smooth.R
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Shown on "SmoothPopRetry" when another line was chosen while connected. Yes switches to it
 * ("Smooth_Event_Info_1"); no keeps the connected line ("Smooth_Event_Info_2", whose observer
 * writes the connected line back into NodePrefs).
 */
class RetryDialog(activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.smooth_dialog_retry)
        setCancelable(false)
        findViewById<View>(R.id.smooth_retry_yes).setOnClickListener {
            dismiss()
            PostInfoEventAction.invoke()
        }
        findViewById<View>(R.id.smooth_retry_no).setOnClickListener {
            dismiss()
            LiveEventBus.get<Boolean>("Smooth_Event_Info_2").post(false)
        }
    }
}
