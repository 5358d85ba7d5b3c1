package com.dz.business.teenager.vm;

import com.dz.business.base.vm.PageVM;
import com.dz.platform.common.router.DialogRouteIntent;

public final class TransfiniteDialogCompVM extends PageVM<DialogRouteIntent> {
}
