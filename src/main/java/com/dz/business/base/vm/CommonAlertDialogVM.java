package com.dz.business.base.vm;

import com.dz.business.base.intent.CommonAlertDialogIntent;

/**
 * 公共通知弹窗的 ViewModel。
 * 数据来源：{@link CommonAlertDialogIntent}。
 * 关键参数：继承 {@link PageVM} 获取路由意图与状态控制器。
 */
public final class CommonAlertDialogVM extends PageVM<CommonAlertDialogIntent> {
}
