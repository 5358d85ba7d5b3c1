/*
 * Page view model bound to OperationIntent; it adds nothing to PageVM.
 */
package com.dz.business.bcommon.vm;

import com.dz.business.base.bcommon.intent.OperationIntent;
import com.dz.business.base.vm.PageVM;

public final class OperationDialogVM extends PageVM<OperationIntent> {
}
