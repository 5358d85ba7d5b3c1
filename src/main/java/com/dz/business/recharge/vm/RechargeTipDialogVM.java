package com.dz.business.recharge.vm;

import com.dz.business.base.recharge.intent.RechargeTipDialogIntent;
import com.dz.business.base.vm.PageVM;

/**
 * 充值提示弹窗的 ViewModel：只承载路由意图。
 */
public final class RechargeTipDialogVM extends PageVM<RechargeTipDialogIntent> {
}
