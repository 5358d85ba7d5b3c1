/*
 * Page view model typed to RouteIntent; it adds no members to PageVM.
 */
package com.dz.business.teenager.vm;

import com.dz.business.base.vm.PageVM;
import com.dz.foundation.router.RouteIntent;

public final class EnterTeenActivityVM extends PageVM<RouteIntent> {
}
