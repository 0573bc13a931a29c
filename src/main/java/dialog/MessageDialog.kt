/*
 * Builds the dialog's content when it is first created: no title bar, the message layout, the
 * given string resource and a handler for OK.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.fast.free.vpn.smooth.R

/**
 * A dialog with one message and an OK button that closes it.
 */
open class MessageDialog(activity: Activity, private val message: Int) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because Android throws if a window feature is
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.smooth_dialog_message)
        findViewById<TextView>(R.id.smooth_dialog_message).setText(message)
        findViewById<View>(R.id.smooth_dialog_ok).setOnClickListener { dismiss() }
    }
}
