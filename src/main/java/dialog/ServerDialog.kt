package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.fast.free.vpn.smooth.R

/**
 * Asked before the lines are measured again while connected. Yes runs [callback] (the select-line
 * screen measures the lines again after 1 s and sends the status broadcast; the connection stays);
 * no only closes the dialog.
 */
class ServerDialog(activity: Activity) : Dialog(activity) {
    var callback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.smooth_dialog_server)
        findViewById<View>(R.id.smooth_server_yes).setOnClickListener {
            dismiss()
            callback?.invoke()
        }
        findViewById<View>(R.id.smooth_server_no).setOnClickListener {
            dismiss()
        }
    }
}
