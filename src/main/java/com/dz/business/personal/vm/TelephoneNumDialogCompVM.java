/*
 * Empty page view model typed to PersonalDialogIntent, adding no behaviour.
 */
package com.dz.business.personal.vm;

import com.dz.business.base.personal.intent.PersonalDialogIntent;
import com.dz.business.base.vm.PageVM;

public final class TelephoneNumDialogCompVM
  extends PageVM<PersonalDialogIntent> { }
