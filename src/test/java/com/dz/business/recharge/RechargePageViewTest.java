package com.dz.business.recharge;

import static org.junit.Assert.assertTrue;

import com.dz.business.recharge.ui.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.business.track.hive.HiveTracker;
import host.AppHost;

/** Job 29: the recharge page reports its own page view (Hive PV) with the source of the route that opened it. */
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
}
