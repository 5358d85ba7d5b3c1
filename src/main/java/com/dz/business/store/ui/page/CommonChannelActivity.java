/*
 * Channel page that lists cells supplied by StoreCommonChannelVM. initPageComponent takes the
 * title from the view model's intent and turns off list animations. initObserver asks the view
 * model to request data. The observer registered in onLifecycleBound then rebuilds the list on
 * every emission. The status component is anchored to the title bar.
 */
package com.dz.business.store.ui.page;

import androidx.lifecycle.LifecycleOwner;

import com.dz.business.base.store.intent.StoreCommonChannelIntent;
import com.dz.business.base.ui.BaseActivity;
import com.dz.business.base.ui.component.status.StatusComponent;
import com.dz.business.base.view.DzTitleBar;
import com.dz.business.store.R;
import com.dz.business.store.databinding.StoreActivityCommonChannelBinding;
import com.dz.business.store.vm.StoreCommonChannelVM;

public final class CommonChannelActivity extends BaseActivity<StoreActivityCommonChannelBinding, StoreCommonChannelVM> {
    
    @Override
    public void onLifecycleBound(LifecycleOwner lifecycleOwner, String lifecycleTag) {
        // Every emission replaces all cells rather than appending, so rows from an earlier load
        // never remain. The refresh layout is then told to finish refreshing, with false passed.
        getMViewModel().getDataList().observe(lifecycleOwner, list -> {
            getMViewBinding().rv.clearCells();
            getMViewBinding().rv.addCells(list);
            getMViewBinding().refreshLayout.finishRefresh(false);
        });
    }
    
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
        getMViewModel().requestData();
    }
    
    @Override
    public void initPageComponent() {
        DzTitleBar titleBar = getMViewBinding().titleBar;
        StoreCommonChannelIntent intent = getMViewModel().getIntent();
        // A null intent leaves the title null instead of throwing.
        titleBar.setTitle(intent == null ? null : intent.getTitle());
        // With no item animator, clearing and re-adding every cell swaps the content without
        // change animations.
        getMViewBinding().rv.setItemAnimator(null);
    }
    
    @Override
    public void initEvents() {
    }
}
