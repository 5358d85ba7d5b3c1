/*
 * Hosts the welfare page. It styles the status and navigation bars, sets the page title and, when
 * opened from a local push, reports that click with the push's title and subtitle. It then places
 * a WelfareFragment into the container with id fl. Each step runs in an override of a BaseActivity
 * hook.
 */
package com.dz.business.welfare.ui.page;

import com.dz.business.base.ui.BaseActivity;
import com.dz.business.base.welfare.intent.WelfareIntent;
import com.dz.business.welfare.R;
import com.dz.business.welfare.databinding.WelfareActivityBinding;
import com.dz.business.welfare.ui.WelfareFragment;
import com.dz.business.welfare.vm.WelfareVM;

import app.device.DeviceUtils;

public final class WelfareActivity extends BaseActivity<WelfareActivityBinding, WelfareVM> {
    @Override
    public void initEvents() {
    }

    @Override
    public void setupStatusBar() {
        // Navigation bar icons turn dark only when the device is not in dark mode, while the
        // status bar font is dark in every case.
        immersionBarOf().
                navigationBarColor(R.color.common_card_FFFFFFFF).
                navigationBarDarkIcon(!DeviceUtils.instance.isDarkMode(this)).
                statusBarDarkFont(true, 0f).
                statusBarDarkFont(true).init();
    }

    @Override
    public void initObserver() {
        setPageTitle("福利中心");
        WelfareIntent intent = getMViewModel().getIntent();
        // The literal's equals is used, so a null intent or a null from value yields false rather
        // than throwing.
        boolean isLocalPush = intent != null && "local_push".equals(intent.getFrom());
        if (isLocalPush) {
            // The intent is read again for each value, and a null is tolerated each time.
            WelfareIntent titleIntent = getMViewModel().getIntent();
            String title = titleIntent == null ? null : titleIntent.getLocalPushTitle();
            WelfareIntent subtitleIntent = getMViewModel().getIntent();
            String subtitle = subtitleIntent == null ? null : subtitleIntent.getLocalPushSubtitle();
            // A missing title or subtitle is sent as an empty string, so the tracker never
            // receives null.
            getMViewModel().trackLocalPushClick(
                    title == null ? "" : title,
                    subtitle == null ? "" : subtitle);
        }
    }

    @Override
    public void initPageComponent() {
        WelfareFragment fragment = new WelfareFragment();
        // replace swaps out any fragment already in the container, so repeated calls leave a
        // single WelfareFragment there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, fragment).commit();
    }
}
