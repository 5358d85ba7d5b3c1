/*
 * Shows the user's automatic purchase entries, or an empty-state panel when there are none. The
 * first load starts in initObserver. The state observer registered in attachLifecycle reacts only
 * when the emitted state equals the view model's layout type, and then builds the cells. A
 * user-info observer bound in onLifecycleBound calls onDataChanged again, so the list reloads
 * whenever the user info changes.
 */
package com.dz.business.personal.ui.page;

import androidx.lifecycle.LifecycleOwner;

import com.dz.business.base.main.MainMR;
import com.dz.business.base.ui.BaseActivity;
import com.dz.business.base.ui.component.status.StatusComponent;
import com.dz.business.personal.R;
import com.dz.business.personal.databinding.PersonalAutomaticPurchaseActivityBinding;
import com.dz.business.personal.vm.AutomaticPurchaseActivityVM;

import app.status.StatusController;
import app.user.login.UserStateStore;

import java.util.List;

/**
 * @Description：自动订阅
 */
public final class AutomaticPurchaseActivity extends BaseActivity<PersonalAutomaticPurchaseActivityBinding, AutomaticPurchaseActivityVM> {

    @Override
    public void onLifecycleBound(LifecycleOwner owner, String tag) {
        super.onLifecycleBound(owner, tag);
        // The observer is tied to the owner's lifecycle, so it stops when that owner is destroyed,
        // and each user-info emission asks the view model to reload.
        UserStateStore.get().observeUserInfo().observe(owner, userInfo -> {
            getViewModel().onDataChanged();
        });
    }

    @Override
    public void initPageComponent() {

    }

    @Override
    public StatusComponent createStatusComponent() {
        StatusComponent emptyView = super.createStatusComponent();
        // The status view is anchored to the title view so that status panels appear relative to
        // the title.
        emptyView.anchorTo(getViewBinding().tvTitle);
        return emptyView;
    }

    @Override
    public void initObserver() {
        // Starts the first load; the state observer in attachLifecycle builds the list from the
        // result.
        getViewModel().onDataChanged();
    }

    @Override
    public void attachLifecycle(LifecycleOwner lifecycleOwner) {
        getViewModel().getStateData().observe(lifecycleOwner, integer -> {
            // States other than the layout type, and null, are ignored; only the matching state
            // rebuilds the page.
            if (integer != null && integer == getViewModel().getLayoutType()) {
                List list = getViewModel().buildItemList();
                // With no items, the delegate is set up with the empty icon, message, error code 2
                // and a tip, and its listener leaves this page for the main page.
                if (list.size() == 0) {
                    StatusController status = getViewModel().getDelegate();
                    status.showLoading();
                    status.withIconRes(R.drawable.bbase_ic_empty);
                    status.withMessage(getResources().getString(R.string.personal_no_automatic_purchase_is_enabled));
                    status.withErrorCode(2);
                    status.withTip(getResources().getString(R.string.personal_more_highlights));
                    status.withListener(() -> goMain(AutomaticPurchaseActivity.this));
                    status.post();
                } else {
                    StatusController status = getViewModel().getDelegate();
                    status.showCustom();
                    status.post();
                    // The old cells are cleared before the new ones are added, so repeated reloads
                    // replace the list instead of appending to it.
                    getViewBinding().rv.clearCells();
                    getViewBinding().rv.addCells(list);
                }
            }
        });
    }

    /**
     * Finishes this page before starting the main page, so pressing back from the main page does
     * not return here.
     */
    private static void goMain(AutomaticPurchaseActivity activity) {
        activity.finish();
        MainMR.Companion.get().main().start();
    }

    @Override
    public void initEvents() {

    }

}
