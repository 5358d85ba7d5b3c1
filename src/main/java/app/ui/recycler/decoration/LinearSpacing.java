/*
 * Computes the gap RecyclerView adds before and after each item of a linear list, from the item's
 * adapter position and the adapter's item count. The axis comes from the builder, which defaults
 * to vertical, and not from the layout manager, so it has to be set to match the list.
 */
package app.ui.recycler.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a linear list, along its orientation; before the first and
 * after the last too when includeEdge.
 */
public class LinearSpacing extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int orientation;
    private final boolean includeEdge;

    private LinearSpacing(LinearSpacingBuilder builder) {
        spacing = builder.spacing;
        orientation = builder.orientation;
        includeEdge = builder.includeEdge;
    }

    public static LinearSpacingBuilder builder() {
        return new LinearSpacingBuilder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // With no adapter the count is 0, so every item counts as last and gets a trailing gap
        // only with includeEdge.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int before = position == 0 ? (includeEdge ? spacing : 0) : 0;
        // With spacing 8 and 3 items without edges, positions 0 and 1 get 8 after and position 2
        // gets 0.
        int after = position < count - 1 || includeEdge ? spacing : 0;
        // Any orientation value other than HORIZONTAL is laid out as vertical.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    public static class LinearSpacingBuilder {
        private int spacing;
        private int orientation = LinearLayoutManager.VERTICAL;
        private boolean includeEdge;

        public LinearSpacingBuilder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public LinearSpacingBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public LinearSpacingBuilder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public LinearSpacing build() {
            return new LinearSpacing(this);
        }
    }
}
