/*
 * Builds a fixed list page: when the page component is initialized, the view model's item list is
 * added to the recycler view once, and no events or observers are registered.
 */
package com.dz.business.personal.ui.page;

import com.dz.business.base.ui.BaseActivity;
import com.dz.business.personal.databinding.PersonalAboutusActivityBinding;
import com.dz.business.personal.vm.AboutUsActivityVM;

import java.util.List;

public final class AboutUsActivity extends BaseActivity<PersonalAboutusActivityBinding, AboutUsActivityVM> {

    @Override
    public void initEvents() {
    }

    @Override
    public void initObserver() {
    }

    @Override
    public void initPageComponent() {
        List list = getViewModel().buildItemList();
        getViewBinding().rv.addCells(list);
    }
}
