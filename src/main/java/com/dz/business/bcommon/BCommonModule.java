/*
 * Registers this module's three dialogs when the module is created: each route from the shared
 * BCommonMR instance is passed to routeTo together with its dialog class.
 */
package com.dz.business.bcommon;

import com.dz.business.base.bcommon.BCommonMR;
import com.dz.business.bcommon.ui.OperationDialog;
import com.dz.business.bcommon.ui.PolicyTipsDialogComp;
import com.dz.business.bcommon.ui.WidgetPermissionDialog;
import com.dz.foundation.base.module.LibModule;

import router.RouteExtKt;

public final class BCommonModule extends LibModule {
    @Override
    public void onCreate() {
        BCommonMR mr = BCommonMR.Companion.getInstance();
        RouteExtKt.routeTo(mr.policyTips(), PolicyTipsDialogComp.class);
        RouteExtKt.routeTo(mr.widgetPermission(), WidgetPermissionDialog.class);
        RouteExtKt.routeTo(mr.operationDialog(), OperationDialog.class);
    }

    /**
     * Protocol agreement and app exit need no work in this module, so both callbacks are empty.
     */
    @Override
    public void onAgreeProtocol(boolean isAgree) {
    }

    @Override
    public void onAppExit() {
    }
}
