/*
 * Shows the achievement-style task section of the welfare center for one WelfareItem, turning its
 * sub-items into cells of the inner rvAchievementTask list. initListeners fetches the
 * WelfareAchievementVM, and bindData asks that view model to build cells from data.getItems() and
 * then swaps them into the list. initData stops the inner list from nesting its scrolling, and the
 * recycler getters tie this component to the outer list that hosts it.
 */
package com.dz.business.welfare.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import app.base.component.ComponentViewModels;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.business.welfare.data.WelfareItem;
import com.dz.business.welfare.databinding.WelfareAchievementTaskBinding;
import com.dz.business.welfare.vm.WelfareAchievementVM;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import java.util.List;

/**
 * @Description 福利中心成就式任务组件
 */
public final class WelfareAchievementTaskComp
        extends UIConstraintComponent<WelfareAchievementTaskBinding, WelfareItem> {
    /**
     * Stays null until initListeners assigns it, and bindData reads it, so a bind before that
     * point passes null to addCells instead of built cells.
     */
    public WelfareAchievementVM viewModel;

    public WelfareAchievementTaskComp(Context context) {
        this(context, null);
    }

    public WelfareAchievementTaskComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelfareAchievementTaskComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(WelfareItem data) {
        super.bindData(data);
        // A null item skips the rebuild and leaves the cells the list already shows.
        if (data != null) {
            List achievementCellItems = viewModel == null ? null
                    : viewModel.buildItems(data.getItems());
            // Clearing first makes a rebind replace the cell list instead of appending to it.
            getMViewBinding().rvAchievementTask.clearCells();
            getMViewBinding().rvAchievementTask.addCells(achievementCellItems);
        }
    }

    @Override
    public void initListeners() {
        viewModel = ComponentViewModels.obtainViewModel(this, WelfareAchievementVM.class);
    }

    @Override
    public void initData() {
        // With nested scrolling off, the inner list does not dispatch nested scroll events to a
        // scrolling parent.
        getMViewBinding().rvAchievementTask.setNestedScrollingEnabled(false);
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
