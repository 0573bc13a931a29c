/*
 * Orders the select-line activity's node list in place, with the lowest smoothNodeDelay first.
 */
package app.listener

import com.fast.free.vpn.smooth.smoothhttp.bean.SmoothNode
import com.fast.free.vpn.smooth.smoothui.SmoothSelectLineActivity

/**
 * Sorts the select-line activity's nodes by delay, ascending.
 */
object NodeSorter {
    class NodeDelayComparator : Comparator<SmoothNode> {
        override fun compare(node1: SmoothNode, node2: SmoothNode): Int {
            // compareValues puts null delays before any value, and the stable sortWith keeps nodes
            // with equal delays in their original order.
            return compareValues(node1.smoothNodeDelay, node2.smoothNodeDelay)
        }
    }

    fun sortNodes(activity: SmoothSelectLineActivity) {
        val nodeList = activity.nodes
        if (nodeList.size > 1) {
            nodeList.sortWith(NodeDelayComparator())
        }
    }
}
