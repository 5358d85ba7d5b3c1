/*
 * Page view model for the push-permission dialog, typed on a plain DialogRouteIntent.
 */
package com.dz.business.main.vm;

import com.dz.business.base.vm.PageVM;
import com.dz.platform.common.router.DialogRouteIntent;

public final class PushPermissionDialogVM extends PageVM<DialogRouteIntent> {
}
