package dialog

import android.app.Activity
import com.fast.free.vpn.smooth.R

/**
 * Shown on "SmoothPopErrorNet": tells that there is no network; OK closes it.
 */
class NetErrorDialog(activity: Activity) : MessageDialog(activity, R.string.smooth_net_error_msg)
