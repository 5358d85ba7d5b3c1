/*
 * Rebuilds all its tag views from the TagAdapter on every data change, then measures and places
 * them in rows. A row ends when the next child, with its margins, would pass the available width,
 * and each row is as tall as its tallest child. onMeasure wraps against the measure spec's width
 * and onLayout against the width the view was given, using the same rule, so their rows agree when
 * those widths match. Both passes read margins, so the layout-params overrides keep every child on
 * MarginLayoutParams.
 */
package com.dz.foundation.ui.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ui.flowlayout.TagAdapter;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行。设置 TagAdapter 后由它生成标签，
 * 已选中的位置显示为 selected，点击标签交给 OnTagClickListener。
 */
public class FlowLayout extends ViewGroup implements TagAdapter.OnDataChangedListener {
    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        // Registers itself so later adapter notifications come back to onDataChanged; the direct
        // call builds the first set of tags.
        adapter.setOnDataChangedListener(this);
        onDataChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDataChanged() {
        // Full rebuild: every old tag view is dropped and a new one created, so no view is reused
        // across changes.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A per-iteration copy of i, because the click lambda needs an effectively final
            // value.
            final int position = i;
            View tag = adapter.createView(this, i, adapter.getItem(i));
            boolean selected = adapter.getSelectedPositions().contains(i);
            tag.setSelected(selected);
            // onSelected runs only for selected positions; the other tags just get
            // setSelected(false).
            if (selected) adapter.onSelected(i, tag);
            tag.setOnClickListener(v -> {
                // The boolean the listener returns is not used here.
                if (onTagClickListener != null) onTagClickListener.onTagClick(v, position, this);
            });
            addView(tag);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params carry margins, so the casts in onMeasure and onLayout hold for children
        // added without params.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes addView convert other params through
        // generateLayoutParams(LayoutParams), which keeps the MarginLayoutParams cast valid.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unspecified width nothing wraps, and all children share one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check puts a child wider than the row on a row of its own instead
            // of leaving an empty row above it. Example: maxWidth 100 and children 60 and 50 wide:
            // 60 + 50 > 100, so the second child opens row two, and height gains the first row's
            // height.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            width = Math.max(width, lineWidth);
        }
        // Adds the last row, which the loop never closes.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given, not the spec, so the wrap points follow the final size.
        int maxRight = getWidth() - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same rule as in onMeasure: wrap only when the row already holds a child and this one
            // would pass the right edge.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins offset the child inside its slot, while x advances by the full width
            // including margins.
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
