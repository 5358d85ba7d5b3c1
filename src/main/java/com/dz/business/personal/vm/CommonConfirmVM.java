package com.dz.business.personal.vm;

import com.dz.business.base.personal.intent.CommonConfirmIntent;
import com.dz.business.base.vm.PageVM;

/**
 * Page view model over a CommonConfirmIntent; declares nothing beyond PageVM.
 */
public final class CommonConfirmVM extends PageVM<CommonConfirmIntent> {
}
