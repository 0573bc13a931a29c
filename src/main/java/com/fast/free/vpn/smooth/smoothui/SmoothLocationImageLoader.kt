package com.fast.free.vpn.smooth.smoothui

import com.bumptech.glide.Glide
import databinding.SmoothLocationBinding
import app.prefs.NodePrefs
import transform.ImageTransform
import o3.RegionChecker

/**
 * The background is picked by the current node's enName; being suspend, this must run in a
 * coroutine.
 */
suspend fun loadSmoothLocationImage(
    binding: SmoothLocationBinding,
    activity: SmoothLocationActivity,
) {
    with(binding) {
        Glide.with(activity)
            .load(RegionChecker.loadBitmap(NodePrefs.getEnName()))
            .transform(ImageTransform())
            .into(ivBackground)
    }
}
