/*
 * Hosts the search home list in rvSearchHome and keeps its history section in step with the view
 * model. showHomeData replaces all cells with those the view model builds from a SearchHomeBean.
 * attachLifecycle subscribes to the search-history LiveData and pushes each new list into every
 * existing cell whose view class is SearchHomeHistoryComp, so a history update only lands once
 * home data has produced cells. Scroll-to-top, visibility and exposure tracking when scrolling
 * stops complete the component.
 */
package com.dz.business.search.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.business.search.data.SearchHomeBean;
import com.dz.business.search.databinding.SearchHomeCompBinding;
import com.dz.business.search.vm.SearchHomeVM;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.base.component.ComponentViewModels;
import app.device.ExposeTracker;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import app.ui.util.ActivityUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索首页的reyclerview
 */
public final class SearchHomeComp extends UIConstraintComponent<SearchHomeCompBinding, String> {
    /**
     * Assigned in applyAttributes or through setMViewModel; while it is null, showHomeData adds a
     * null cell list and attachLifecycle observes nothing.
     */
    public SearchHomeVM mViewModel;

    public SearchHomeComp(Context context) {
        this(context, null, 0);
    }

    public SearchHomeComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHomeComp(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 展示搜索首页的数据结果
     *
     * @param data 首页的数据实体
     */
    public final void showHomeData(SearchHomeBean data) {
        SearchHomeCompBinding viewBinding = getMViewBinding();
        // Cells are cleared before the view model is checked, so the list is emptied even when no
        // view model is present.
        viewBinding.rvSearchHome.clearCells();
        SearchHomeVM vm = mViewModel;
        List<RecyclerCell> cells = vm == null ? null : vm.buildHomeCells(data);
        viewBinding.rvSearchHome.addCells(cells);
    }

    public final void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 搜索首页的滚动到顶部
     */
    public final void scrollToTop() {
        // Jumps without a smooth scroll, so the list lands on the first cell at once.
        getMViewBinding().rvSearchHome.scrollToPosition(0);
    }

    public final SearchHomeVM getMViewModel() {
        return mViewModel;
    }

    public final void setMViewModel(SearchHomeVM mViewModel) {
        this.mViewModel = mViewModel;
    }

    @Override
    public void applyAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // attachLifecycle reads the field set here and skips the history observer if it is still
        // null.
        mViewModel = ComponentViewModels.obtainViewModel(this, SearchHomeVM.class);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        // The observer is registered against the same owner passed to the superclass, so LiveData
        // stops delivering once that owner is destroyed.
        super.attachLifecycle(lifecycleOwner);
        SearchHomeVM vm = mViewModel;
        if (vm == null) {
            return;
        }
        LiveData liveData = vm.getSearchHistoryLiveData();
        if (liveData != null) {
            liveData.observe(lifecycleOwner, new Observer() {
                @Override
                public final void onChanged(Object value) {
                    // Each emitted value is cast to LinkedList before it is forwarded, so the
                    // LiveData must carry that type or null.
                    SearchHomeComp.updateHistoryCells(SearchHomeComp.this,
                            (LinkedList) value);
                }
            });
        }
    }

    /**
     * 通知view层更新历史搜索的view
     *
     * @param searchHistoryList 历史搜索的记录
     */
    private static void updateHistoryCells(SearchHomeComp comp,
                                           LinkedList searchHistoryList) {
        // Works only on cells already in the list; before showHomeData has added any, the history
        // update is dropped rather than kept for later.
        List<RecyclerCell> mCells = comp.getMViewBinding().rvSearchHome.getAllCells();
        if (mCells == null || mCells.isEmpty()) {
            return;
        }
        for (RecyclerCell cell : mCells) {
            // Matching is by view class across the whole list, so every history cell gets the
            // list; for example, two SearchHomeHistoryComp cells would both be updated.
            if (Intrinsics.areEqual(cell.getViewClass(), SearchHomeHistoryComp.class)) {
                comp.getMViewBinding().rvSearchHome.updateCellDataOf(cell, searchHistoryList);
            }
        }
    }

    @Override
    public void initData() {
        // No item animator, so replacing or updating cells does not animate.
        getMViewBinding().rvSearchHome.setItemAnimator(null);
    }

    @Override
    public void initObservers() {
        getMViewBinding().rvSearchHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure tracking fires when the list comes to rest.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires once per transition to idle, not on every scroll frame.
                    ExposeTracker.Companion.track(ActivityUtil.getComponentScope(SearchHomeComp.this));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        // Looks up the cell hosting this component; the next two overrides resolve its parent list
        // and adapter position the same way.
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
}
