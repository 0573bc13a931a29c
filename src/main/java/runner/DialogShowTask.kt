package runner

import android.view.View
import dialog.ServerDialog

/**
 * Posted to [view] so the dialog is shown once the screen's window is attached; a view already
 * detached (screen closed) shows nothing.
 */
class DialogShowTask(private val dialog: ServerDialog, private val view: View) : Runnable {
    override fun run() {
        if (view.isAttachedToWindow) dialog.show()
    }
}
