package dialog

import android.app.Activity
import com.fast.free.vpn.smooth.R

/**
 * Shown on "SmoothPopErrorRegion": the service is refused in this region; OK closes it.
 */
class RegionErrorDialog(activity: Activity) : MessageDialog(activity, R.string.smooth_region_error_msg)
