/*
 * Page view model typed to DialogRouteIntent, adding nothing to PageVM.
 */
package com.dz.business.teenager.vm;

import com.dz.business.base.vm.PageVM;
import com.dz.platform.common.router.DialogRouteIntent;

public final class OvertimeDialogCompVM extends PageVM<DialogRouteIntent> {
}
