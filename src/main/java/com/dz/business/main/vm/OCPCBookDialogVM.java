/*
 * Page view model for the book dialog, typed on OCPCBookIntent, adding nothing.
 */
package com.dz.business.main.vm;

import com.dz.business.base.main.intent.OCPCBookIntent;
import com.dz.business.base.vm.PageVM;

public final class OCPCBookDialogVM extends PageVM<OCPCBookIntent> {
}
