package dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.fast.free.vpn.smooth.R

/**
 * Shown on "SmoothPopErrorRegion": the service is refused in this region; OK closes it.
 */
class RegionErrorDialog(activity: Activity) : Dialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.smooth_dialog_region_error)
        findViewById<View>(R.id.smooth_region_error_ok).setOnClickListener { dismiss() }
    }
}
