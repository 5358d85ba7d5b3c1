package com.dz.business.base.vm;

import com.dz.business.base.intent.AlertDialogIntent;

/**
 * 提供通知弹窗所需的页面状态与行为封装。
 */
public final class AlertDialogVM extends PageVM<AlertDialogIntent> {
}
