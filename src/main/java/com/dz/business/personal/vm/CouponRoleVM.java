package com.dz.business.personal.vm;

import com.dz.business.base.personal.intent.CouponRuleIntent;
import com.dz.business.base.vm.PageVM;

/**
 * Page view model over a CouponRuleIntent; declares nothing beyond PageVM.
 */
public final class CouponRoleVM extends PageVM<CouponRuleIntent> {
}
