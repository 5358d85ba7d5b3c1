package com.dz.business.recharge;

import static org.junit.Assert.assertTrue;

import com.dz.business.recharge.ui.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.business.track.hive.HiveTracker;
import host.AppHost;

/** The recharge page reports its own page view (Hive PV) with the source of the route that opened it; the coupon dialog on it. */
@RunWith(RobolectricTestRunner.class)
public class RechargePageViewTest {

    @Test
    public void thePageViewCarriesTheRouteSource() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("我的");
        host.tap("充值");
        assertTrue(host.waitUntil(() -> host.top() instanceof RechargeActivity));
        assertTrue(host.waitUntil(() -> HiveTracker.Companion.getInstance().getRecords().stream()
                .anyMatch(r -> r.getSecond().contains("\"ptype\":\"recharge\"") && r.getSecond().contains("grzx"))));
    }

    /** The coupon dialog lists the gear's coupons, the best one chosen; another one chosen there is the page's. */
    @Test
    public void theCouponDialogListsTheGearsCoupons() throws Exception {
        AppHost host = AppHost.toMain();
        host.tap("我的");
        host.tap("充值");
        host.tap("我知道了");
        host.tap("10800 coins");
        RechargeJobTest.until(host, () -> host.texts().contains("-10 yuan"));
        host.tap("优惠券");
        RechargeJobTest.until(host, () -> host.texts().contains("已选中最优推荐，共抵扣10 yuan"));
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.List.of("Welcome coupon", "Big recharge coupon")));
        host.tap("Welcome coupon");
        host.tap("确定");
        RechargeJobTest.until(host, () -> host.texts().contains("-3 yuan"));
    }
}
