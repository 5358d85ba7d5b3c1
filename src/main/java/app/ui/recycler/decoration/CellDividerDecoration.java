/*
 * hasDivider decides for each item both whether space is reserved and whether a divider is
 * painted, so getItemOffsets and onDraw stay in step. getItemOffsets reserves the divider's
 * intrinsic height below the item when vertical, or its intrinsic width to the right otherwise.
 * onDraw then paints the divider into that gap across the parent's padded span.
 */
package app.ui.recycler.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider after each item of a linear list (orientation as LinearLayoutManager's), drawn with
 * the theme's list divider unless setDrawable gives another. The last item gets one only when
 * setShowLastDivider(true).
 */
public class CellDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private Drawable divider;
    private boolean showLastDivider;

    public CellDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // Reads android.R.attr.listDivider from the context's theme. If the theme gives none,
        // divider is null and hasDivider turns every divider off.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Passing null turns all dividers off, because hasDivider checks for null first.
     */
    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        if (divider == null) return false;
        int position = parent.getChildAdapterPosition(child);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Children being removed or not yet bound report NO_POSITION and get no divider. For
        // example, with 5 items, positions 0 to 3 get one, and position 4 gets one only when
        // showLastDivider is set.
        return position != RecyclerView.NO_POSITION && (showLastDivider || position < count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding translationY makes the divider move with an item while it is being
                // animated.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }
}
