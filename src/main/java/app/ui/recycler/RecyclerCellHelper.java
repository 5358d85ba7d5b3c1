/*
 * Static helpers that CellView implementations can delegate to. They find the enclosing or a
 * nested DzRecyclerView, resolve the adapter position and the RecyclerCell, build default layout
 * parameters and mark first exposure. Position lookups work only while the cell view is a direct
 * child of a RecyclerView. getCell goes through the CellView methods, so its result depends on how
 * the implementation wires them.
 */
package app.ui.recycler;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.dz.foundation.ui.R;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;

import java.util.HashSet;

public final class RecyclerCellHelper {

    /**
     * Each call creates a new ExposureTracker and attaches it.
     */
    public static void setupRecyclerView(CellView cellView, DzRecyclerView recyclerView) {
        new ExposureTracker().attachRecyclerView(recyclerView);
    }

    /**
     * Depth-first search of the children of v. The first direct DzRecyclerView child, in child
     * order, wins; otherwise each ViewGroup child is searched through cellView.findRecyclerView. v
     * itself is not tested.
     */
    public static DzRecyclerView findRecyclerView(CellView cellView, View v) {
        if (v == null) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = ((ViewGroup) v);
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (child instanceof DzRecyclerView) {
                    return (DzRecyclerView) child;
                } else if (child instanceof ViewGroup) {
                    DzRecyclerView childRecyclerView = cellView.findRecyclerView(child);
                    if (childRecyclerView != null) {
                        return childRecyclerView;
                    }
                }
            }
        }

        return null;
    }


    public static void onVisibilityChanged(CellView cellView, boolean visible) {

    }

    public static DzRecyclerView getParentRecyclerView(CellView cellView) {
        if (cellView instanceof View) {
            ViewParent viewParent = ((View) cellView).getParent();
            // Only a direct RecyclerView parent counts, and it is cast to DzRecyclerView.
            if (viewParent instanceof RecyclerView) {
                return (DzRecyclerView) viewParent;
            }
        }
        return null;
    }

    public static RecyclerCell getCell(CellView cellView) {
        int pos = cellView.getRecyclerViewItemPosition();

        // A negative position, such as -1 from a detached view, means no cell can be found.
        if (pos < 0) {
            return null;
        }

        DzRecyclerView recyclerView = cellView.getRecyclerView();
        return recyclerView == null ? null : recyclerView.getCell(pos);
    }


    /**
     * Keeps, in a tag on the item view, the set of cell ids already exposed in that view, since a
     * recycled view may show several cells. The first time cell id 7 reaches this view,
     * onFirstExpose(true) is called; later calls for 7 in the same view pass false.
     */
    public static void markFirstExpose(CellView cellView) {
        if (cellView instanceof View) {

            View itemView = ((View) cellView);

            long cellId = cellView.getRecyclerCell().getId();

            int markId = R.id.dzui_rv_item_first_expose;

            Object obj = itemView.getTag(markId);
            boolean markExposed = true;

            if (obj == null) {
                HashSet<Long> markedCells = new HashSet<>();
                markedCells.add(cellId);
                itemView.setTag(markId, markedCells);
            } else {
                HashSet<Long> markedCells = (HashSet<Long>) obj;
                if (markedCells.contains(cellId)) {
                    markExposed = false;
                } else {
                    markedCells.add(cellId);
                    itemView.setTag(markId, markedCells);
                }
            }
            cellView.onFirstExpose(markExposed);
        }


    }

    /** The same as getCell, getParentRecyclerView and getAdapterPosition, under the names some cells call. */
    public static RecyclerCell getRecyclerCell(CellView cellView) {
        return getCell(cellView);
    }

    public static DzRecyclerView getRecyclerView(CellView cellView) {
        return getParentRecyclerView(cellView);
    }

    public static int getRecyclerViewItemPosition(CellView cellView) {
        return getAdapterPosition(cellView);
    }

    public static RecyclerView.LayoutParams createLayoutParams(CellView cellView, DzRecyclerView parent, View itemView) {
        // Always full width and wrap-content height, whatever the parent or view.
        int width = RecyclerView.LayoutParams.MATCH_PARENT;
        int height = RecyclerView.LayoutParams.WRAP_CONTENT;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, height);
        return layoutParams;
    }

    public static int getAdapterPosition(CellView cellView) {
        if (cellView instanceof View) {
            ViewParent viewParent = ((View) cellView).getParent();
            if (viewParent instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) viewParent;
                View selfView = ((View) cellView);
                // This too can yield -1, for example while the item has been removed but the
                // layout has not caught up yet.
                return recyclerView.getChildAdapterPosition(selfView);
            }
        }
        return -1;
    }
}
