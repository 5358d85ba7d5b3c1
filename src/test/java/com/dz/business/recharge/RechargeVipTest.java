package com.dz.business.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.recharge.ui.RechargeVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** VIP: the personal tab's VIP card opens the VIP page with the user's row and the gears of 1404; an Alipay payment leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeVipTest {

    @Test
    public void vipGearsFromThePersonalTabAndAnUnpaidPayment() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        host.waitFor(500);
        host.tap("我的");
        host.tap("Become a VIP: free books");
        assertTrue(host.describe(), host.waitUntil(() -> host.top() instanceof RechargeVipActivity));
        assertTrue(host.describe(), host.waitForText("30 days"));
        assertTrue(host.describe(), host.texts().containsAll(java.util.List.of("90 days", "Alipay")));
        // the user-info row: the nickname and member state of 1404
        assertTrue(host.describe(), host.texts().contains("Not a member"));
        assertTrue(host.describe(), host.texts().stream().anyMatch(t -> t.startsWith("Guest ")));
        host.waitFor(2100); // the pay button ignores taps within 2 s of the last one
        host.tap("立即开通");
        assertTrue(host.describe(), host.waitForText("取消支付"));
        assertEquals(RechargeVipActivity.class, host.top().getClass());
    }
}
