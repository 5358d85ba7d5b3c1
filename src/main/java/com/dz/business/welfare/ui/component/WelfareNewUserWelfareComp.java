/*
 * Shows the new-user welfare section for one WelfareItem, listing its sub-items as cells in the
 * inner rvNewUserWelfare list. initListeners obtains the WelfareNewUserVM, and bindData has it
 * convert data.getItems() into cells, then clears the list and adds them. initData disables nested
 * scrolling on the inner list, while the recycler getters link this component to the cell and list
 * that host it.
 */
package com.dz.business.welfare.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import app.base.component.ComponentViewModels;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.business.welfare.data.WelfareItem;
import com.dz.business.welfare.databinding.WelfareNewUserWelfareBinding;
import com.dz.business.welfare.vm.WelfareNewUserVM;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import java.util.List;

/**
 * @Description 福利中心新人福利组件
 */
public final class WelfareNewUserWelfareComp
        extends UIConstraintComponent<WelfareNewUserWelfareBinding, WelfareItem> {
    /**
     * Null until initListeners obtains it; a bindData call made earlier builds no cells and hands
     * null to addCells.
     */
    public WelfareNewUserVM viewModel;

    public WelfareNewUserWelfareComp(Context context) {
        this(context, null);
    }

    public WelfareNewUserWelfareComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelfareNewUserWelfareComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(WelfareItem data) {
        super.bindData(data);
        // A null item leaves the currently shown cells untouched.
        if (data != null) {
            List newUserCellItems = viewModel == null ? null
                    : viewModel.buildItems(data.getItems());
            // The clear-then-add order makes each bind a full replacement of the list contents.
            getMViewBinding().rvNewUserWelfare.clearCells();
            getMViewBinding().rvNewUserWelfare.addCells(newUserCellItems);
        }
    }

    @Override
    public void initListeners() {
        viewModel = ComponentViewModels.obtainViewModel(this, WelfareNewUserVM.class);
    }

    @Override
    public void initData() {
        // The inner list does not dispatch nested scroll events to a scrolling parent.
        getMViewBinding().rvNewUserWelfare.setNestedScrollingEnabled(false);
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
