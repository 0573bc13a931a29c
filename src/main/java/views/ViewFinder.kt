package views

import android.view.View
import android.view.ViewGroup

/** Finds a view by id among the children of a view, as the bindings look up their views. */
object ViewFinder {
    @JvmStatic
    fun findChildView(rootView: View, id: Int): View? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val view = rootView.getChildAt(i).findViewById<View>(id)
            if (view != null) return view
        }
        return null
    }
}
