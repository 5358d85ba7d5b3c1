/*
 * Carries the inputs for a coupon-picking dialog route: the gear type, the amount, the optimal
 * coupon and the currently selected coupon. It also holds a callback through which the dialog
 * reports the picked coupon via onCouponSelected. Callers set the fields and register the callback
 * with a lifecycle tag before routing. Callback storage is delegated to
 * RouteCallbackHolder.RouteCallbackDefaults, keyed on this intent, so getCallback and
 * getRouteCallback return the same object.
 */
package com.dz.business.base.recharge.intent;

import app.router.Routable;
import app.router.RouteCallbackHolder;
import com.dz.business.base.recharge.data.RechargeCouponItemBean;
import com.dz.platform.common.router.DialogRouteIntent;

public final class RechargeCouponIntent extends DialogRouteIntent implements RouteCallbackHolder<RechargeCouponIntent.CouponSelectCallback> {
    /**
     * gearType and money start at zero rather than null, so readers see 0 until a caller sets
     * them, though the setters accept null.
     */
    private Integer gearType = 0;
    private RechargeCouponItemBean mOptimalCoupon;
    private Double money = 0.0;
    private RechargeCouponItemBean selectCoupon;

    public interface CouponSelectCallback extends Routable {
        void onCouponSelected(RechargeCouponItemBean selectCoupon);
    }

    public final Integer getGearType() {
        return this.gearType;
    }

    public final void setGearType(Integer gearType) {
        this.gearType = gearType;
    }

    public final RechargeCouponItemBean getSelectCoupon() {
        return this.selectCoupon;
    }

    public final void setSelectCoupon(RechargeCouponItemBean selectCoupon) {
        this.selectCoupon = selectCoupon;
    }

    public final RechargeCouponItemBean getMOptimalCoupon() {
        return this.mOptimalCoupon;
    }

    public final void setMOptimalCoupon(RechargeCouponItemBean mOptimalCoupon) {
        this.mOptimalCoupon = mOptimalCoupon;
    }

    public final Double getMoney() {
        return this.money;
    }

    public final void setMoney(Double money) {
        this.money = money;
    }

    public final CouponSelectCallback getCallback() {
        return getRouteCallback();
    }

    /**
     * Alias for setRouteCallback; the lifecycle tag is passed unchanged to the default holder
     * together with this intent.
     */
    public final void setCallback(String lifecycleTag, CouponSelectCallback callback) {
        setRouteCallback(lifecycleTag, callback);
    }

    @Override // app.router.RouteCallbackHolder
    public CouponSelectCallback getRouteCallback() {
        return RouteCallbackHolder.RouteCallbackDefaults.getRouteCallback(this);
    }

    @Override // app.router.RouteCallbackHolder
    public void setRouteCallback(String lifecycleTag, CouponSelectCallback callback) {
        RouteCallbackHolder.RouteCallbackDefaults.setRouteCallback(this, lifecycleTag, callback);
    }
}
