/*
 * Shows an order-settings list. The list is built when the page component is initialized, and it
 * is rebuilt whenever the view model's refresh event emits true. Changes to the user info call
 * onDataChanged, which can lead to that refresh event.
 */
package com.dz.business.personal.ui.page;

import androidx.lifecycle.LifecycleOwner;

import com.dz.business.base.ui.BaseActivity;
import com.dz.business.personal.databinding.PersonalOrderSettingActivityBinding;
import com.dz.business.personal.vm.OrderSettingActivityVM;

import app.user.login.UserStateStore;

import java.util.List;

/**
 * @Description：自动订阅设置
 */
public final class OrderSettingActivity extends BaseActivity<PersonalOrderSettingActivityBinding, OrderSettingActivityVM> {

    @Override
    public void onLifecycleBound(LifecycleOwner owner, String tag) {
        super.onLifecycleBound(owner, tag);
        UserStateStore.get().observeUserInfo().observe(owner, userInfo -> {
            getViewModel().onDataChanged();
        });
    }

    @Override
    public void initObserver() {

    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        super.attachLifecycle(lifecycleOwner);
        // Only a true value rebuilds the list; false is ignored.
        getViewModel().getRefreshEvent().observe(lifecycleOwner, it -> {
            if(it){
                refreshList();
            }
        });
    }

    @Override
    public void initPageComponent() {
        refreshList();
    }

    public final void refreshList() {
        // Clearing first makes refreshList safe to call many times without duplicating cells.
        getViewBinding().rv.clearCells();
        List list = getViewModel().buildItemList();
        getViewBinding().rv.addCells(list);
    }

    @Override
    public void initEvents() {

    }

}
