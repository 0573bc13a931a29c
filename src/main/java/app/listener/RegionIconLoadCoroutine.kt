package app.listener

import com.bumptech.glide.Glide
import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity
import p2.j_2
import o3.RegionChecker

suspend fun SmoothSelectLineActivity.loadRegionIcons(curCityCode: String?, tmpDisplayCityCode: List<String>) {
    binding.run {
        // The current region is loaded first and is never among the shuffled codes below.
        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(curCityCode))
            .transform(j_2())
            .into(currentRegionIcon)

        // Indexes 0 to 5 are read directly, so fewer than six codes throws
        // IndexOutOfBoundsException.
        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(tmpDisplayCityCode[0]))
            .transform(j_2())
            .into(regionIcon1)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(tmpDisplayCityCode[1]))
            .transform(j_2())
            .into(regionIcon2)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(tmpDisplayCityCode[2]))
            .transform(j_2())
            .into(regionIcon3)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(tmpDisplayCityCode[3]))
            .transform(j_2())
            .into(regionIcon4)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(tmpDisplayCityCode[4]))
            .transform(j_2())
            .into(regionIcon5)

        Glide.with(this@loadRegionIcons)
            .load(RegionChecker.loadBitmap(tmpDisplayCityCode[5]))
            .transform(j_2())
            .into(regionIcon6)
    }
}
