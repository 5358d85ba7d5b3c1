/*
 * Walks from the first dialog through the personal tab and its spending records entry to
 * MyAccountActivity, then to CouponActivity. It expects a coupon to appear, and after a tap on
 * tv_coupon_role, the rule text.
 */
package com.dz.business.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.business.personal.ui.page.CouponActivity;
import com.dz.business.personal.ui.page.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppHost;

/** My account leads to the coupons (1014), whose rules come from 1522. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @Test
    public void couponsAndTheirRulesShow() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        host.waitFor(500);
        host.tap("同意");
        host.waitFor(500);
        host.tap("我的");
        host.waitFor(500);
        host.tap("消费记录");
        host.waitFor(500);
        assertEquals(host.describe(), MyAccountActivity.class, host.top().getClass());
        host.tap("优惠券");
        // The longer 1000 ms wait gives the coupon page time to open before its class is checked.
        host.waitFor(1000);
        assertEquals(host.describe(), CouponActivity.class, host.top().getClass());
        assertTrue(host.describe(), host.waitForText("New reader coupon"));
        host.tap("tv_coupon_role");
        host.waitFor(500);
        assertTrue(host.describe(), host.waitForText("A coupon adds its value in coins to a recharge of at least its limit, until it expires."));
    }
}
