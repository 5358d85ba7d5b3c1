package app.device

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.ui.recycler.CellView
import app.ui.recycler.RecyclerCellHelper

/** Reports the first exposure of each list cell under a scope that is on screen now. */
class ExposeTracker {
    companion object {
        fun track(scope: View?) {
            if (scope == null || !scope.isShown) return
            if (scope is CellView<*> && scope.getRecyclerCell() != null && scope.getLocalVisibleRect(Rect())) {
                RecyclerCellHelper.markFirstExpose(scope)
            }
            if (scope is ViewGroup) for (i in 0 until scope.childCount) track(scope.getChildAt(i))
        }
    }
}
