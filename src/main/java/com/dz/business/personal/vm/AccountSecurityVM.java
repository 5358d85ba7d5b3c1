package com.dz.business.personal.vm;

import com.dz.business.base.vm.PageVM;
import com.dz.foundation.router.RouteIntent;

/**
 * Page view model over a RouteIntent; declares nothing beyond PageVM.
 */
public final class AccountSecurityVM extends PageVM<RouteIntent> {
}
