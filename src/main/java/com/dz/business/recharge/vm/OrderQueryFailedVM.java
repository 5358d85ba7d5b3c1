package com.dz.business.recharge.vm;

import com.dz.business.base.recharge.intent.RechargeOrderQueryFailedIntent;
import com.dz.business.base.vm.PageVM;

/**
 * 查单失败弹窗的 ViewModel：只承载路由意图。
 */
public final class OrderQueryFailedVM extends PageVM<RechargeOrderQueryFailedIntent> {
}
