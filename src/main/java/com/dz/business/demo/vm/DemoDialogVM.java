/*
 * View model for the demo dialog, typed to carry a DemoDialogIntent.
 */
package com.dz.business.demo.vm;

import com.dz.business.base.demo.intent.DemoDialogIntent;
import com.dz.business.base.vm.PageVM;

public final class DemoDialogVM extends PageVM<DemoDialogIntent> {
}
