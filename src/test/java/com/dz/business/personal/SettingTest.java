package com.dz.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dz.business.personal.ui.page.ReadPreferActivity;
import com.dz.business.personal.ui.page.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.kv.data.BaseKv;
import host.AppHost;

/** The system setting lists its rows and leads to the read preference page, which saves a new choice and closes. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingListsItsRowsAndOpensReadPreference() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("我的");
        host.waitFor(500);
        host.tap("系统设置");
        host.waitFor(500);
        assertEquals(host.describe(), SettingActivity.class, host.top().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("当前版本"));
        assertTrue(host.texts().contains("青少年模式"));

        host.tap("阅读偏好");
        assertEquals(host.describe(), ReadPreferActivity.class, host.top().getClass());
        // a changed preference is sent (1004) and kept; the page then closes
        host.waitFor(300);
        host.tap("女生");
        host.waitFor(300);
        host.tap("确定");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof SettingActivity));
        assertEquals(2L, ((Number) BaseKv.INSTANCE.getPersonReadPref()).longValue());
    }

    @Test
    public void theRecommendationSwitchLeavesNoLoadingOverThePage() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("我的");
        host.tap("系统设置");
        host.tap("个性化推荐");
        // the switch's request (1004) has ended: its loading is gone and the switch has moved
        assertTrue(host.describe(), host.waitUntil(() -> host.texts().contains("已开启")));
        assertNull(host.describe(), host.find(host.root(), "comp_loading"));
    }
}
