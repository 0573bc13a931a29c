/*
 * Gives every RecyclerView item a 30dp bottom gap and the first adapter item an extra 32dp top
 * gap.
 */
package app.ui.decor

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Converts dp with the system display metrics and truncates, so at density 2.0 this is 60
        // pixels.
        outRect.bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics).toInt()
        // Only adapter position 0 gets top spacing, so the gap sits above the list and not between
        // items.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt()
        }
    }
}
