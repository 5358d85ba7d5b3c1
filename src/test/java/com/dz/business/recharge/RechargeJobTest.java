package com.dz.business.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.base.recharge.RechargeMR;
import com.dz.business.recharge.ui.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** The recharge page shows the stand-in's gears and pay ways; an Alipay payment leaves the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {

    /** Runs the app until the condition holds (answers from the stand-in come meanwhile). */
    static void until(AppHost host, java.util.function.BooleanSupplier condition) throws Exception {
        assertTrue(host.describe(), host.waitUntil(condition));
    }

    /** Starts the app, agrees to the policy and opens the recharge page; a first visit brings the tip dialog over it. */
    static AppHost openRecharge() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        RechargeMR.get().recharge().start();
        until(host, () -> host.dialogs().contains("RechargeTipDialog"));
        assertEquals(RechargeActivity.class, host.top().getClass());
        host.tap("我知道了");
        return host;
    }

    @Test
    public void alipayPaymentOfTheFirstGearStaysUnpaid() throws Exception {
        AppHost host = openRecharge();
        assertTrue(host.texts().containsAll(java.util.List.of("600 coins", "3200 coins", "Alipay", "WeChat Pay (web)")));
        host.waitFor(2100); // the pay button ignores taps within 2 s of the last one
        host.tap("立即充值");
        // the pay page has closed again and the cashier's answer shows
        until(host, () -> host.texts().contains("取消支付"));
        assertEquals(RechargeActivity.class, host.top().getClass());
    }
}
