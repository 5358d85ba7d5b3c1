package com.dz.business.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.recharge.ui.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** A web payment comes back without the order paid: the order query fails and its dialog shows. */
@RunWith(RobolectricTestRunner.class)
public class RechargeOrderQueryTest {

    @Test
    public void unpaidWapOrderShowsTheOrderQueryFailedDialog() throws Exception {
        AppHost host = RechargeJobTest.openRecharge();
        host.waitFor(2100);
        host.tap("Alipay (web)");
        host.waitFor(2100);
        host.tap("立即充值");
        // the cashier page is open over the pay page; the user leaves it without paying
        RechargeJobTest.until(host, () -> host.top().getClass().getSimpleName().equals("ALIWapPayActivity"));
        host.waitFor(1000); // a moment on the cashier page: a quicker return isn't taken as one from paying
        host.back();
        RechargeJobTest.until(host, () -> host.dialogs().contains("OrderQueryFailedDialog"));
        assertEquals(RechargeActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("未查询到支付信息"));
    }
}
