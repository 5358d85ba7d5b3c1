/*
 * Computes the offsets RecyclerView adds around each cell of a GridLayoutManager grid. The
 * builder's values are copied into final fields. getItemOffsets then reads each cell's column and
 * row from the manager's SpanSizeLookup. It splits every column gap between the two neighbouring
 * cells, so each column loses the same width.
 */
package app.ui.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid (GridLayoutManager): horizontal between columns, vertical
 * between rows, and around the outside too when includeEdge.
 */
public class GridSpacing extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    private GridSpacing(GridSpacingBuilder builder) {
        horizontalSpacing = builder.horizontalSpacing;
        verticalSpacing = builder.verticalSpacing;
        includeEdge = builder.includeEdge;
    }

    public static GridSpacingBuilder builder() {
        return new GridSpacingBuilder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Cells without an adapter position, or under another layout manager, get no offsets, and
        // the rect is left as it was passed in.
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) return;
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = manager.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        // For a cell that spans several columns, the span index is its first column.
        int column = lookup.getSpanIndex(position, spanCount);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        if (includeEdge) {
            // With spacing 30 and 3 columns, column 0 gets 30 left and 10 right, column 1 gets 20
            // and 20, and column 2 gets 10 and 30, so each inner gap sums to 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets a top gap, while every row gets a bottom gap, so rows end up
            // verticalSpacing apart.
            if (row == 0) outRect.top = verticalSpacing;
            outRect.bottom = verticalSpacing;
        } else {
            // Without edges, the same 30 over 3 columns gives 0/20, 10/10 and 20/0, so the outer
            // sides stay flush.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // The top gap goes on every row but the first, so there is nothing above the first row
            // or below the last.
            if (row > 0) outRect.top = verticalSpacing;
        }
    }

    public static class GridSpacingBuilder {
        private int horizontalSpacing;
        private int verticalSpacing;
        private boolean includeEdge;

        public GridSpacingBuilder setHorizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            return this;
        }

        public GridSpacingBuilder setVerticalSpacing(int verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            return this;
        }

        public GridSpacingBuilder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public GridSpacing build() {
            return new GridSpacing(this);
        }
    }
}
