/*
 * Privacy-settings list. The cells are built once when the page component is initialized. Each of
 * the two switch LiveData values updates its own stored cell in place, and every resume asks the
 * view model to reload the data.
 */
package com.dz.business.personal.ui.page;

import com.dz.business.base.ui.BaseActivity;
import com.dz.business.personal.databinding.PersonalPrivacySettingActivityBinding;
import com.dz.business.personal.vm.PrivacySettingActivityVM;

import java.util.List;

public final class PrivacySettingActivity extends BaseActivity<PersonalPrivacySettingActivityBinding, PrivacySettingActivityVM> {
    @Override
    public void initEvents() {
        // The observers use this activity as lifecycle owner and update only the matching cell's
        // data, so the list is never rebuilt.
        getViewModel().getFirstSwitchLiveData().observe(this, it -> {
            getViewBinding().rv.updateCellData(getViewModel().getFirstSwitchCell(), it);
        });
        getViewModel().getSecondSwitchLiveData().observe(this, it -> {
            getViewBinding().rv.updateCellData(getViewModel().getSecondSwitchCell(), it);
        });
    }

    @Override
    public void initObserver() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so switch states changed elsewhere are read
        // again.
        getViewModel().onDataChanged();
    }

    @Override
    public void initPageComponent() {
        List list = getViewModel().buildItemList();
        getViewBinding().rv.addCells(list);

    }
}
