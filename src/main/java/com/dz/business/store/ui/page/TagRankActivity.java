/*
 * Tag ranking page that shows the book list loaded by StoreTagRankVM under a title taken from the
 * view model's intent. initObserver starts loadBookList. initEvents observes the book-list
 * LiveData with the activity as lifecycle owner. Each emitted list replaces the displayed cells
 * and ends the refresh state.
 */
package com.dz.business.store.ui.page;

import com.dz.business.base.store.intent.TagRankIntent;
import com.dz.business.base.ui.BaseActivity;
import com.dz.business.base.ui.component.status.StatusComponent;
import com.dz.business.base.view.DzTitleBar;
import com.dz.business.store.R;
import com.dz.business.store.databinding.StoreActivityTagRankBinding;
import com.dz.business.store.vm.StoreTagRankVM;

public final class TagRankActivity extends BaseActivity<StoreActivityTagRankBinding, StoreTagRankVM> {
    
    /**
     * 设置加载组件显示的配置
     */
    @Override
    public StatusComponent createStatusComponent() {
        StatusComponent component = super.createStatusComponent();
        DzTitleBar titleBar = getMViewBinding().titleBar;
        // The status view is placed relative to the title bar and is given the common_FFF8F8F8
        // content background.
        component.anchorTo(titleBar);
        component.setContentBackground(R.color.common_FFF8F8F8);
        return component;
    }
    
    @Override
    public void initObserver() {
        getMViewModel().loadBookList();
    }
    
    @Override
    public void initPageComponent() {
        DzTitleBar titleBar = getMViewBinding().titleBar;
        TagRankIntent intent = getMViewModel().getIntent();
        // A null intent leaves the title null instead of throwing.
        titleBar.setTitle(intent == null ? null : intent.getTitle());
    }
    
    @Override
    public void initEvents() {
        // Each emission clears the list before adding the new cells, so a reload never duplicates
        // rows. The refresh layout is then told to finish refreshing, with false passed.
        getMViewModel().getBookListLiveData().observe(this, list -> {
            getMViewBinding().rv.clearCells();
            getMViewBinding().rv.addCells(list);
            getMViewBinding().refreshLayout.finishRefresh(false);
        });
    }
}
