/*
 * Opens the recharge page through RechargeJobTest.openRecharge, picks the WeChat web pay way and
 * taps the pay button. It expects a refusal message while RechargeActivity stays on top.
 */
package com.dz.business.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.recharge.ui.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** WeChat isn't installed here: the app checks it and says so instead of paying. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWechatCheckTest {

    @Test
    public void wechatWapPayWithoutWechatIsRefused() throws Exception {
        AppHost host = RechargeJobTest.openRecharge();
        // Each wait lets more than 2 s pass before the next tap, which is the pay button's tap
        // interval noted in RechargeJobTest.
        host.waitFor(2100);
        host.tap("WeChat Pay (web)");
        host.waitFor(2100);
        host.tap("立即充值");
        RechargeJobTest.until(host, () -> host.texts().contains("Pay with this app isn't possible here"));
        assertEquals(RechargeActivity.class, host.top().getClass());
    }
}
