/*
 * View model for DemoPageComp; DemoPageComp reads this RouteIntent to fill its title.
 */
package com.dz.business.demo.vm;

import com.dz.business.base.vm.PageVM;
import com.dz.foundation.router.RouteIntent;

public final class DemoPageCompVM extends PageVM<RouteIntent> {
}
