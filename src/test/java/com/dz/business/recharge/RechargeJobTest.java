package com.dz.business.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.base.recharge.RechargeMR;
import com.dz.business.recharge.ui.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** Job 19: the recharge page shows the stand-in's gears and pay ways; an Alipay payment leaves the order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobTest {

    /** Runs the app until the condition holds (10 s at most, answers from the stand-in come meanwhile). */
    static void until(AppHost host, java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) host.waitFor(100);
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void alipayPaymentOfTheFirstGearStaysUnpaid() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        host.waitFor(1500);
        RechargeMR.get().recharge().start();
        RechargeJobTest.until(host, () -> host.dialogs().contains("RechargeTipDialog"));
        // a first visit (no order yet) brings the tip dialog over the page
        assertEquals(RechargeActivity.class, host.top().getClass());
        host.tap("我知道了");
        assertTrue(host.texts().containsAll(java.util.List.of("600 coins", "3200 coins", "Alipay", "WeChat Pay (web)")));
        host.waitFor(2100); // the pay button ignores taps within 2 s of the last one
        host.tap("立即充值");
        // the pay page has closed again and the cashier's answer shows
        until(host, () -> host.texts().contains("取消支付"));
        assertEquals(RechargeActivity.class, host.top().getClass());
    }
}
