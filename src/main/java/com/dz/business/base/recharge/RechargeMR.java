/*
 * Declares the recharge module's routes as one interface, each method tagged with its route name
 * and returning the intent for a recharge page or dialog. The nested holder creates one Router
 * proxy for the interface when the holder class is initialized. The three static accessors, the
 * Companion field and both holder getters all return that one proxy.
 */
package com.dz.business.base.recharge;

import com.dz.business.base.recharge.intent.RechargeCouponIntent;
import com.dz.business.base.recharge.intent.RechargeCouponRuleIntent;
import com.dz.business.base.recharge.intent.RechargeIntent;
import com.dz.business.base.recharge.intent.RechargeOrderQueryFailedIntent;
import com.dz.business.base.recharge.intent.RechargeTipDialogIntent;
import com.dz.business.base.recharge.intent.RechargeVipIntent;
import com.dz.foundation.router.IModuleRouter;

import app.annotation.Describe;
import router.Router;

public interface RechargeMR extends IModuleRouter {
    /**
     * Reading this field initializes RouterHolder and therefore builds the proxy.
     */
    public static final RouterHolder Companion = RouterHolder.INSTANCE;
    // Callers reach the router under these names too.
    static RechargeMR get() { return RouterHolder.router; }
    static RechargeMR getInstance() { return RouterHolder.router; }
    static RechargeMR instance() { return RouterHolder.router; }
    public static final String ORDER_QUERY_FAILED_DIALOG = "order_query_failed_dialog";
    public static final String RECHARGE = "recharge";
    public static final String RECHARGE_COUPON_DIALOG = "recharge_coupon_dialog";
    public static final String RECHARGE_COUPON_RULE_DIALOG = "recharge_coupon_rule_dialog";
    public static final String RECHARGE_TIP_DIALOG = "recharge_tip_dialog";
    /**
     * The route name "open_vip" doesn't follow the constant's name; the openVip method below uses
     * the same literal, and the two must stay equal.
     */
    public static final String RECHARGE_VIP = "open_vip";

    @Describe("order_query_failed_dialog")
    RechargeOrderQueryFailedIntent orderQueryFailed();

    @Describe("recharge")
    RechargeIntent recharge();

    @Describe("recharge_coupon_dialog")
    RechargeCouponIntent rechargeCoupon();

    @Describe("recharge_coupon_rule_dialog")
    RechargeCouponRuleIntent rechargeCouponRule();

    @Describe("recharge_tip_dialog")
    RechargeTipDialogIntent rechargeTipDialog();

    @Describe("open_vip")
    RechargeVipIntent openVip();

    /**
     * INSTANCE is built before the static block assigns router; this works because the constructor
     * never reads router.
     */
    final class RouterHolder {
        public static final RouterHolder INSTANCE = new RouterHolder();
        public static final RechargeMR router;

        static {
            // Runs once per class loading; the cast relies on the proxy implementing RechargeMR.
            IModuleRouter createModuleProxy = Router.getInstance().createModuleProxy(RechargeMR.class);
            router = (RechargeMR) createModuleProxy;
        }

        public final RechargeMR getRouter() {
            return router;
        }

        public final RechargeMR get() { return router; }
    }
}
