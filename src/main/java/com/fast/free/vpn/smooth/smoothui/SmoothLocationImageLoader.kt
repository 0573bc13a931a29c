/*
 * Loads a region bitmap, picked by the English node name stored in NodePrefs, into the location
 * screen's background view through Glide, center-cropped to fill it.
 */
package com.fast.free.vpn.smooth.smoothui

import com.bumptech.glide.Glide
import databinding.LocationBinding
import app.prefs.NodePrefs
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import o3.RegionChecker

object SmoothLocationImageLoader {
suspend fun loadBackground(
    binding: LocationBinding,
    activity: SmoothLocationActivity,
) {
    with(binding) {
        Glide.with(activity)
            .load(RegionChecker.loadBitmap(NodePrefs.getEnName()))
            .transform(CenterCrop())
            .into(ivBackground)
    }
}
}
