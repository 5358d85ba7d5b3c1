/*
 * White card that lays out the books of a BookListBean as BookStyleSingle2Comp cells in a
 * four-column grid. initData installs the grid layout. onDataChanged follows a rebuild-or-reuse
 * rule: a book count that differs from the cell count clears and recreates every cell, and an
 * equal count writes the books into the existing cells and refreshes once. Size changes forward
 * the new width to setItemDecoration.
 */
package com.dz.business.store.ui.component;

import androidx.core.content.ContextCompat;

import store.bean.BookListBean;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import com.dz.business.store.R;
import com.dz.business.store.databinding.StoreBookStyleGrid1x4CompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行多列网格样式
 */
public final class BookStyleGrid1X4Comp extends UIConstraintComponent<StoreBookStyleGrid1x4CompBinding, BookListBean> {
    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getCell(this);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }

    @Override
    public void initData() {
        // Four columns per row, so 6 books fill one full row and a second row holding 2.
        getMViewBinding().rv.setGridLayoutManager(4);
        getMViewBinding().rv.setNestedScrollingEnabled(false);
    }

    @Override
    public void initListeners() {
        // 白色背景色
        setBackgroundColor(ContextCompat.getColor(getContext(),R.color.common_card_FFFFFFFF));
    }

    @Override
    public void initObservers() {

    }

    /**
     * 处理列表数据
     */
    @Override
    public void onDataChanged(BookListBean data) {
        // Hands the bean to the base component before the cells change, which BookStyleGrid1X2Comp
        // does not do.
        super.onDataChanged(data);
        if (data != null) {
            // A null or empty book list returns here and keeps the previous grid.
            if (data.getBooks() == null || data.getBooks().isEmpty()) {
                return;
            }
            List<RecyclerCell> currentCells = getMViewBinding().rv.getAllCells();
            // For example, 4 existing cells and 8 incoming books differ in count, so the grid is
            // cleared and 8 new cells are built in book order.
            if (currentCells == null ||
                    currentCells.isEmpty() ||
                    currentCells.size() != data.getBooks().size()) {
                // 重置
                getMViewBinding().rv.clearCells();

                List<RecyclerCell> needAddCells = new ArrayList<>();
                data.getBooks().forEach(book -> {
                    RecyclerCell recyclerCell = new RecyclerCell();
                    recyclerCell.setViewClass(BookStyleSingle2Comp.class);
                    recyclerCell.setData(book);
                    needAddCells.add(recyclerCell);
                });
                getMViewBinding().rv.addCells(needAddCells);
            } else {
                // Equal counts: each cell takes the book at its own index, then one
                // notifyDataChanged redraws the grid.
                int index = 0;
                for (RecyclerCell cell : currentCells) {
                    if (index < data.getBooks().size()) {
                        cell.setData(data.getBooks().get(index));
                    }
                    index++;
                }
                getMViewBinding().rv.notifyDataChanged();
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Runs on every size change, including the first layout, and passes the new width in
        // pixels.
        setItemDecoration(width);
    }

    private void setItemDecoration(int width) {
    }

    /**
     * Mask 6 lets the helper constructor default the attributeSet to null and the style to 0.
     */
    public BookStyleGrid1X4Comp(android.content.Context context) {
        this(context, (android.util.AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    /**
     * Mask 4 keeps the attributeSet and defaults only the style to 0.
     */
    public BookStyleGrid1X4Comp(android.content.Context context, android.util.AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public BookStyleGrid1X4Comp(android.content.Context context, android.util.AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    /**
     * Bit 2 of i3 means use a null attributeSet and bit 4 means use style 0. Clear bits pass the
     * caller's values through unchanged.
     */
    public /* synthetic */ BookStyleGrid1X4Comp(android.content.Context context, android.util.AttributeSet attributeSet, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i3 & 2) != 0 ? null : attributeSet, (i3 & 4) != 0 ? 0 : i2);
    }
}
