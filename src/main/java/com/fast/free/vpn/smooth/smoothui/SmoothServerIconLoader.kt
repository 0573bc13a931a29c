/*
 * Looks up the region bitmap for one server node by its English name and has Glide put it,
 * uncropped, into that row's icon view.
 */
package com.fast.free.vpn.smooth.smoothui

import com.bumptech.glide.Glide
import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothNode
import o3.RegionChecker

suspend fun loadServerIcon(
    activity: SmoothSelectLineActivity,
    node: SmoothNode,
    holder: SmoothSelectLineActivity.SmoothServerAdapter.ServerViewHolder,
) {
    Glide.with(activity)
        .load(RegionChecker.loadBitmap(node.smoothEnName))
        .into(holder.icon)
}
