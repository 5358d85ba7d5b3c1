package com.dz.business.personal.vm;

import com.dz.business.base.personal.intent.PersonalDialogIntent;
import com.dz.business.base.vm.PageVM;

/**
 * Page view model over a PersonalDialogIntent; declares nothing beyond PageVM.
 */
public final class CommonTipsDialogVM extends PageVM<PersonalDialogIntent> {
}
