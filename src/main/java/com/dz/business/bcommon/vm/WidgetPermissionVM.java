/*
 * Page view model typed to WidgetPermissionDialogIntent; all its state and behaviour come from
 * PageVM.
 */
package com.dz.business.bcommon.vm;

import com.dz.business.base.bcommon.intent.WidgetPermissionDialogIntent;
import com.dz.business.base.vm.PageVM;

public final class WidgetPermissionVM extends PageVM<WidgetPermissionDialogIntent> {
}
