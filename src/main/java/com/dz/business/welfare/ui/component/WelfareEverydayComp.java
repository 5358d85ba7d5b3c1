/*
 * Shows the daily-task section of the welfare center, filling the inner rvEverydayTask list from
 * the sub-items of one WelfareItem. The WelfareEverydayVM is obtained in initListeners and is then
 * used by bindData to build cells from data.getItems(), which replace the list's current cells.
 * initData turns off nested scrolling for the inner list, and the recycler getters locate this
 * component within its host list.
 */
package com.dz.business.welfare.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import app.base.component.ComponentViewModels;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.business.welfare.data.WelfareItem;
import com.dz.business.welfare.databinding.WelfareEverydayTaskBinding;
import com.dz.business.welfare.vm.WelfareEverydayVM;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import java.util.List;

/**
 * @Description 福利中心每日任务组件
 */
public final class WelfareEverydayComp extends UIConstraintComponent<WelfareEverydayTaskBinding, WelfareItem> {
    /**
     * bindData relies on this being set by initListeners first; while it is null, the built list
     * is null and that is what addCells receives.
     */
    public WelfareEverydayVM viewModel;

    public WelfareEverydayComp(Context context) {
        this(context, null);
    }

    public WelfareEverydayComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelfareEverydayComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(WelfareItem data) {
        super.bindData(data);
        // When the item is null, nothing is rebuilt and the old cells remain.
        if (data != null) {
            List everydayCellItems = viewModel == null ? null
                    : viewModel.buildItems(data.getItems());
            // Cells are cleared before adding, so binding the same component twice does not
            // duplicate rows.
            getMViewBinding().rvEverydayTask.clearCells();
            getMViewBinding().rvEverydayTask.addCells(everydayCellItems);
        }
    }

    @Override
    public void initListeners() {
        viewModel = ComponentViewModels.obtainViewModel(this, WelfareEverydayVM.class);
    }

    @Override
    public void initData() {
        // The inner list does not dispatch nested scroll events to a scrolling parent.
        getMViewBinding().rvEverydayTask.setNestedScrollingEnabled(false);
    }

    @Override
    public void initObservers() {
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getCell(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }
}
