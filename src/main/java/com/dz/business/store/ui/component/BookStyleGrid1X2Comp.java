/*
 * Card holding an inner list that shows each book of a BookListBean as a BookStyleSingle3Comp
 * cell, with exposure tracking through an ExposureTracker. initListeners sets the white background
 * and creates the tracker. updateAndAttach refreshes the cells through onDataChanged and then
 * attaches the tracker to the inner list. onDataChanged rebuilds every cell when the book count
 * differs from the cell count; otherwise it writes the new books into the existing cells.
 */
package com.dz.business.store.ui.component;

import androidx.core.content.ContextCompat;

import store.bean.BookListBean;
import app.ui.recycler.ExposureTracker;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import com.dz.business.store.R;
import com.dz.business.store.databinding.StoreBookStyleGrid1x2CompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class BookStyleGrid1X2Comp extends UIConstraintComponent<StoreBookStyleGrid1x2CompBinding, BookListBean> {
    /**
     * Created in initListeners and null before that, which is why updateAndAttach checks it.
     */
    public ExposureTracker rvHelper;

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
        // Turns off item animation on the inner list, so the in-place data swap in onDataChanged
        // redraws without animating.
        getMViewBinding().rv.setItemAnimator(null);
        getMViewBinding().rv.setNestedScrollingEnabled(false);
    }

    @Override
    public void initListeners() {
        // 背景色
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_card_FFFFFFFF));
        // 曝光上报helper
        rvHelper = new ExposureTracker();
    }

    @Override
    public void initObservers() {

    }


    /**
     * 处理列表数据
     */
    @Override
    public void onDataChanged(BookListBean data) {
        if (data != null) {
            // A null or empty book list returns early and keeps whatever cells were shown before.
            if (data.getBooks() == null || data.getBooks().isEmpty()) {
                return;
            }
            List<RecyclerCell> currentCells = getMViewBinding().rv.getAllCells();
            // Rebuild case: with 2 cells shown and 3 books arriving, all cells are cleared and 3
            // new BookStyleSingle3Comp cells are added. With 3 cells and 3 books, the else branch
            // reuses the cells.
            if (currentCells == null ||
                    currentCells.isEmpty() ||
                    currentCells.size() != data.getBooks().size()) {
                // 重置
                getMViewBinding().rv.clearCells();

                List<RecyclerCell> needAddCells = new ArrayList<>();
                data.getBooks().forEach(book -> {
                    RecyclerCell recyclerCell = new RecyclerCell();
                    recyclerCell.setViewClass(BookStyleSingle3Comp.class);
                    recyclerCell.setData(book);
                    needAddCells.add(recyclerCell);
                });
                getMViewBinding().rv.addCells(needAddCells);
            } else {
                // Same-size case: the cell at each index receives the book at that index. A single
                // notifyDataChanged then refreshes the whole list instead of recreating views.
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

    /**
     * 绑定数据，并绑定rv
     */
    public final void updateAndAttach(BookListBean bookListBean) {
        // Cells are refreshed before the tracker is attached. If this runs before initListeners,
        // the tracker is null and only the data is bound.
        onDataChanged(bookListBean);
        // 绑定rv曝光统计
        if (rvHelper != null) {
            rvHelper.attachRecyclerView(getMViewBinding().rv);
        }
    }

    public BookStyleGrid1X2Comp(android.content.Context context) {
        // Mask 6 defaults both the attributeSet (to null) and the style (to 0) through the helper
        // constructor.
        this(context, (android.util.AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public BookStyleGrid1X2Comp(android.content.Context context, android.util.AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and defaults only the style to 0.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public BookStyleGrid1X2Comp(android.content.Context context, android.util.AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    /**
     * Bit 2 of i3 selects a null attributeSet and bit 4 selects a 0 style. Otherwise the passed
     * values go through unchanged to the three-argument constructor.
     */
    public /* synthetic */ BookStyleGrid1X2Comp(android.content.Context context, android.util.AttributeSet attributeSet, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i3 & 2) != 0 ? null : attributeSet, (i3 & 4) != 0 ? 0 : i2);
    }
}
