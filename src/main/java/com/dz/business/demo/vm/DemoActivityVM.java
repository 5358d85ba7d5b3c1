/*
 * View model for the demo activity, typed to carry a DemoIntent.
 */
package com.dz.business.demo.vm;

import com.dz.business.base.demo.intent.DemoIntent;
import com.dz.business.base.vm.PageVM;

public final class DemoActivityVM extends PageVM<DemoIntent> {
}
