/*
 * Shows the associated search suggestions for a typed keyword, inside a component that can itself
 * sit in a recycler cell. The view model is obtained in applyAttributes. It records the keyword
 * and turns the bean's suggestion list into cells, which showAssociateData swaps into rlAssociate
 * after clearing it and scrolling it back to the top. Exposure tracking runs each time the list
 * stops scrolling, and playHideAnimation plays a short fade-out.
 */
package com.dz.business.search.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.business.search.data.SearchAssociateBean;
import com.dz.business.search.databinding.SearchAssociateCompBinding;
import com.dz.business.search.vm.SearchAssociateVM;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.base.component.ComponentViewModels;
import app.device.ExposeTracker;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import app.ui.util.ActivityUtil;

import java.util.List;

/**
 * 搜索的关联搜索页面
 */
public final class SearchAssociateComp extends
 UIConstraintComponent<SearchAssociateCompBinding, String> {
    /**
     * Set only in applyAttributes; while it is still null, showAssociateData returns without
     * touching the list.
     */
    public SearchAssociateVM mViewModel;

    public SearchAssociateComp(Context context) {
        this(context, null, 0);
    }

    public SearchAssociateComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchAssociateComp(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 展示关联词的结果
     *
     * @param data 关联词
     */
    public final void showAssociateData(SearchAssociateBean data) {
        // Copied to a local so the null check and the later calls use the same reference.
        SearchAssociateVM vm = mViewModel;
        if (vm == null) {
            return;
        }
        SearchAssociateCompBinding viewBinding = getMViewBinding();
        // Old cells are removed and the list is scrolled to position 0 before new cells go in, so
        // each keyword's results start at the top rather than at the previous scroll offset.
        viewBinding.rlAssociate.clearCells();
        viewBinding.rlAssociate.scrollToPosition(0);
        // The keyword reaches the view model before the suggestion list is converted, so anything
        // buildAssociateCells reads from the view model already holds the new keyword.
        vm.setKeyWord(data.getKeyWord());
        List<RecyclerCell> cells = vm.buildAssociateCells(data.getSuggestVoList());
        viewBinding.rlAssociate.addCells(cells);
    }

    /** Fades the list out; the search page then hides it. */
    public final void playHideAnimation() {
        // Alpha goes from opaque to transparent over 100 ms; no fill-after is set, so once the
        // animation ends the view draws at its own alpha again.
        android.view.animation.AlphaAnimation fade = new android.view.animation.AlphaAnimation(1f, 0f);
        fade.setDuration(100);
        startAnimation(fade);
    }

    /**
     * 清空关联词表单
     */
    public final void clearAssociateList() {
        // Only removes cells; unlike showAssociateData, it keeps the scroll position and leaves
        // the view model's keyword as it was.
        getMViewBinding().rlAssociate.clearCells();
    }

    @Override
    public void applyAttributes(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super.applyAttributes(context, attributeSet, defStyleAttr);
        // Runs after the superclass has applied attributes; showAssociateData depends on this
        // assignment.
        mViewModel = ComponentViewModels.obtainViewModel(this, SearchAssociateVM.class);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // With no item animator, clearing and refilling the list swaps cells without change
        // animations.
        getMViewBinding().rlAssociate.setItemAnimator(null);
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        // Together with the two overrides below, this finds the host cell, parent list and adapter
        // position through RecyclerCellHelper instead of storing them.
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
    public void initObservers() {
        getMViewBinding().rlAssociate.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is tracked when scrolling stops, not while dragging or settling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The tracker receives the scope resolved from this component, not the
                    // recycler passed to the callback.
                    ExposeTracker.Companion.track(ActivityUtil.getComponentScope(
                            SearchAssociateComp.this));
                }
            }
        });
    }
}
