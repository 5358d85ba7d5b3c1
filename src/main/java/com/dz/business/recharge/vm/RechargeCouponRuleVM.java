package com.dz.business.recharge.vm;

import com.dz.business.base.recharge.intent.RechargeCouponRuleIntent;
import com.dz.business.base.vm.PageVM;

/**
 * 优惠券规则弹窗的 ViewModel：只承载路由意图。
 */
public final class RechargeCouponRuleVM extends PageVM<RechargeCouponRuleIntent> {
}
