/*
 * onCreate binds six RechargeMR routes to their classes, the recharge and VIP pages and four
 * dialogs, and registers RechargeServiceImpl as the implementation of the RechargeController
 * service. Agreeing to the protocol and exiting the app need no work here.
 */
package com.dz.business.recharge

import app.recharge.ui.RechargeController
import app.service.ServiceRegistry
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.recharge.ui.RechargeActivity
import com.dz.business.recharge.ui.RechargeVipActivity
import com.dz.business.recharge.ui.dialog.OrderQueryFailedDialog
import com.dz.business.recharge.ui.dialog.RechargeCouponDialog
import com.dz.business.recharge.ui.dialog.RechargeCouponRuleDialog
import com.dz.business.recharge.ui.dialog.RechargeTipDialog
import com.dz.foundation.base.module.LibModule
import recharge.service.RechargeServiceImpl
import router.RouteExtKt.routeTo

/**
 * 充值模块：绑定 RechargeMR 的页面与弹窗，并对外提供充值服务（RechargeController）。
 */
class RechargeModule : LibModule() {
    override fun onCreate() {
        val mr = RechargeMR.get()
        routeTo(mr.recharge(), RechargeActivity::class.java)
        routeTo(mr.openVip(), RechargeVipActivity::class.java)
        routeTo(mr.rechargeCoupon(), RechargeCouponDialog::class.java)
        routeTo(mr.rechargeCouponRule(), RechargeCouponRuleDialog::class.java)
        routeTo(mr.rechargeTipDialog(), RechargeTipDialog::class.java)
        routeTo(mr.orderQueryFailed(), OrderQueryFailedDialog::class.java)
        ServiceRegistry.registerService(RechargeController::class.java, RechargeServiceImpl::class.java)
    }

    override fun onAgreeProtocol(boolean: Boolean) = Unit
    override fun onAppExit() = Unit
}
