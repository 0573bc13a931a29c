package app.listener

import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 排序节点后刷新列表
 */
suspend fun SmoothSelectLineActivity.smoothSortLine(smoothRandom: Int) {
    // ── 切换到 IO 线程排序
    withContext(Dispatchers.IO) {
        // Sorting runs on the IO dispatcher; the adapter refresh below waits until it finishes.
        NodeSorter.sortNodes(this@smoothSortLine)
    }
    // ── 最后更新UI
    (binding.recyclerView.adapter as SmoothSelectLineActivity.SmoothServerAdapter).run {
        // Back on the caller's dispatcher here, so the caller must be on the main thread to touch
        // views.
        setItems(nodes)
        notifyDataSetChanged()
    }
}

/**
 * The sort button's launch block: sorts the lines of [activity] and redraws its list.
 */
class SmoothSortLineCoroutine(
    private val smoothRandom: Int,
    private val activity: SmoothSelectLineActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.smoothSortLine(smoothRandom)
}
