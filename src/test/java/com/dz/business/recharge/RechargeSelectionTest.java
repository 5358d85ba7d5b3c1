/*
 * Drives AvailableToOutsideCompVM directly with hand-built beans, with no network and no screen.
 * gear and payWay build the beans, and load wraps them in a RechargeDataBean whose two pay ways
 * are "dd300" unchecked at index 0 and "dd100" checked at index 1, then hands it to updateData.
 * The tests then select gears and pay ways, and read back the VM's chosen gear, chosen pay way,
 * per-way flags, chosen coupon and discounted price. Each test builds its own VM, so no selection
 * carries from one test to the next.
 */
package com.dz.business.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dz.business.base.recharge.data.RechargeCouponItemBean;
import com.dz.business.base.recharge.data.RechargeDataBean;
import com.dz.business.base.recharge.data.RechargeMoneyBean;
import com.dz.business.base.recharge.data.RechargePayWayBean;
import com.dz.business.recharge.vm.AvailableToOutsideCompVM;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the recharge page rests on: which pay ways a gear allows, and the price after a coupon. */
@RunWith(RobolectricTestRunner.class)
public class RechargeSelectionTest {

    /**
     * A null payWays list is a gear with no pay-way limit, as the first test relies on. The coupon
     * becomes the gear's optimal coupon, which the VM takes as the chosen coupon when that gear is
     * selected.
     */
    private static RechargeMoneyBean gear(String id, double money, List<String> payWays, RechargeCouponItemBean coupon) {
        RechargeMoneyBean g = new RechargeMoneyBean();
        g.setId(id);
        g.setMoney(money);
        g.setGearLx(1);
        g.setZcList(payWays);
        g.setOptimalYhq(coupon);
        return g;
    }

    /**
     * A check of 1 marks the default way: load gives it to "dd100", and the first test expects
     * "dd100" to be chosen.
     */
    private static RechargePayWayBean payWay(String descId, int check) {
        RechargePayWayBean p = new RechargePayWayBean();
        p.setDescId(descId);
        p.setCheck(check);
        return p;
    }

    /**
     * new ArrayList gives mutable lists, unlike List.of. The order of the pay ways fixes the
     * positions that the tests assert on: 0 is "dd300" and 1 is "dd100".
     */
    private static AvailableToOutsideCompVM load(RechargeMoneyBean... gears) {
        RechargeDataBean data = new RechargeDataBean();
        data.setRechargeGearList(new ArrayList<>(List.of(gears)));
        data.setAllZcList(new ArrayList<>(List.of(payWay("dd300", 0), payWay("dd100", 1))));
        AvailableToOutsideCompVM vm = new AvailableToOutsideCompVM();
        vm.updateData(data);
        return vm;
    }

    @Test
    public void payWaysFollowTheSelectedGear() {
        RechargeMoneyBean any = gear("g1", 6, null, null), alipayOnly = gear("g3", 98, List.of("dd300"), null);
        AvailableToOutsideCompVM vm = load(any, alipayOnly);
        // the first gear allows every way: the checked one (WeChat) is chosen
        assertSame(any, vm.getSelectedMoney());
        // The first gear has no pay-way list, so the checked way stays chosen.
        assertEquals("dd100", vm.getSelectedPayWay().getDescId());

        // Plain DzRecyclerViews on the Robolectric application fill selectMoney's view parameters;
        // they are never attached to a window.
        DzRecyclerView rvMoney = new DzRecyclerView(RuntimeEnvironment.getApplication());
        DzRecyclerView rvPayWay = new DzRecyclerView(RuntimeEnvironment.getApplication());
        vm.selectMoney(rvMoney, rvPayWay, 1, alipayOnly);
        assertSame(alipayOnly, vm.getSelectedMoney());
        // "dd100" is not in the gear's list ["dd300"], so its way is flagged as not supported. The
        // choice then moves to "dd300" at position 0.
        assertFalse(vm.getPayWayList().get(1).isSupportSelectedMoney());
        assertEquals("dd300", vm.getSelectedPayWay().getDescId());
        assertEquals(0, vm.getCurrentPayWayPosition());

        // a tap on the way this gear doesn't allow changes nothing
        vm.selectPayWay(rvMoney, rvPayWay, 1, vm.getPayWayList().get(1));
        // Position 1 is the unsupported way, so the chosen way and the selected flag at position 0
        // stay as they were.
        assertEquals("dd300", vm.getSelectedPayWay().getDescId());
        assertTrue(vm.getPayWayList().get(0).isSelected());
    }

    @Test
    public void priceIsTheGearLessItsCoupon() {
        // A coupon worth 3.0 on a gear of 30 leaves 30 - 3.0, which the VM reports as the string
        // "27.0".
        RechargeCouponItemBean coupon = new RechargeCouponItemBean("y1", 3.0, "3 yuan", false, null, null, null, null, 0);
        AvailableToOutsideCompVM vm = load(gear("g2", 30, null, coupon), gear("g1", 6, null, null));
        assertSame(coupon, vm.getSelectedCoupon().getValue());
        assertEquals("27.0", vm.getDiscountLiveData().getValue());

        // Position 1 is the 6-yuan gear with no coupon, so the chosen coupon is cleared and the
        // price stays at the full 6.0.
        vm.selectMoney(new DzRecyclerView(RuntimeEnvironment.getApplication()), new DzRecyclerView(RuntimeEnvironment.getApplication()), 1, vm.getMoneyList().get(1));
        assertEquals(null, vm.getSelectedCoupon().getValue());
        assertEquals("6.0", vm.getDiscountLiveData().getValue());
    }
}
