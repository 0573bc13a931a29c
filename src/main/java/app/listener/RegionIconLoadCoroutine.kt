/*
 * Loads region icons into the select-line screen, each cropped to a circle. The current region
 * goes into currentRegionIcon, and the first six codes of otherRegionCodes go into regionIcon1
 * through regionIcon6 in list order. Each bitmap comes from RegionChecker.loadBitmap and is handed
 * to Glide.
 */
package app.listener

import com.bumptech.glide.Glide
import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import o3.RegionChecker

/**
 * otherRegionCodes must hold at least six entries. With fewer, indexing throws
 * IndexOutOfBoundsException at the first missing position, after the earlier icons have been
 * requested.
 */
suspend fun SmoothSelectLineActivity.loadRegionIcons(currentRegionCode: String?, otherRegionCodes: List<String>) {
    binding.run {
        // Requests are bound to this activity, so Glide ties them to its lifecycle.
        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(currentRegionCode))
            .transform(CircleCrop())
            .into(currentRegionIcon)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(otherRegionCodes[0]))
            .transform(CircleCrop())
            .into(regionIcon1)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(otherRegionCodes[1]))
            .transform(CircleCrop())
            .into(regionIcon2)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(otherRegionCodes[2]))
            .transform(CircleCrop())
            .into(regionIcon3)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(otherRegionCodes[3]))
            .transform(CircleCrop())
            .into(regionIcon4)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(otherRegionCodes[4]))
            .transform(CircleCrop())
            .into(regionIcon5)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(otherRegionCodes[5]))
            .transform(CircleCrop())
            .into(regionIcon6)
    }
}
