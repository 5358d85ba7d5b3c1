/*
 * Dialog route intent that only carries one optional no-argument callback. The callback is null
 * until set, and this class never invokes it.
 */
package com.dz.business.base.bcommon.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WidgetPermissionDialogIntent extends DialogRouteIntent {
    private Function0<Unit> callbackBlock;

    public final Function0<Unit> getCallbackBlock() {
        return this.callbackBlock;
    }

    public final void setCallbackBlock(Function0<Unit> callbackBlock) {
        this.callbackBlock = callbackBlock;
    }
}
