/*
 * Starts at the main screen through AppHost.toMain and checks the personal tab for a guest. The id
 * line must match BaseKv's user id, the login button and the entries must show, and the recharge
 * entry must open RechargeActivity. The second test starts a pull refresh in code and expects the
 * layout to be back in RefreshState.None after 3 s.
 */
package com.dz.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.base.ui.refresh.DzSmartRefreshLayout;

import com.dz.business.recharge.ui.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.kv.data.BaseKv;
import host.AppHost;

/** The personal tab (PersonalModule's LoginPage) shows the guest's id, the login button and the entries; its balance leads to recharge. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    @Test
    public void personalTabShowsTheGuest() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("我的");
        host.waitFor(800);
        // The id line is "ID: " followed by the stored user id, so the two must match exactly. On
        // failure, the message lists every text shown.
        assertTrue(host.texts().toString(), host.waitForText("ID: " + BaseKv.INSTANCE.getUserId()));
        assertTrue(host.texts().contains("登录"));
        assertTrue(host.texts().contains("系统设置"));
        assertTrue(host.texts().contains("关于我们"));

        // the balance's recharge entry opens the recharge page
        host.tap("充值");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof RechargeActivity));
        assertTrue(host.describe(), host.waitForText("600 coins"));
    }

    @Test
    public void aPullOnThePersonalTabEndsWhenTheUserIsLoaded() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("我的");
        DzSmartRefreshLayout layout = (DzSmartRefreshLayout) host.find(host.root(), "refresh_layout");
        // autoRefresh starts the refresh without a drag. The state returns to None only once the
        // tab has loaded the user and ended the refresh.
        layout.autoRefresh();
        host.waitFor(3000);
        assertEquals(RefreshState.None, layout.getState());
    }
}
