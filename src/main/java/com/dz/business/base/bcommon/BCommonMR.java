/*
 * Declares the routes of the common module, each method tagged with @Describe and one of the three
 * name constants. RouterHolder's static block asks Router once for the BCommonMR implementation
 * and keeps it in a static final field. The Companion field and both static accessors return that
 * same object.
 */
package com.dz.business.base.bcommon;

import app.annotation.Describe;

import com.dz.business.base.bcommon.intent.OperationIntent;
import com.dz.business.base.bcommon.intent.PolicyTipsDialogIntent;
import com.dz.business.base.bcommon.intent.WidgetPermissionDialogIntent;
import com.dz.foundation.router.IModuleRouter;

import router.Router;

public interface BCommonMR extends IModuleRouter {
    /**
     * Reading this field initializes RouterHolder, which runs its static block and resolves the
     * router.
     */
    public static final RouterHolder Companion = RouterHolder.instance;
    public static final String OPERATION_DIALOG = "operation_dialog";
    public static final String POLICY_TIPS = "policy_tips_dialog";
    public static final String WIDGET_PERMISSION = "widget_permission";

    // Callers reach the router under these names too.
    static BCommonMR get() { return RouterHolder.router; }
    static BCommonMR getInstance() { return RouterHolder.router; }

    @Describe(OPERATION_DIALOG)
    OperationIntent operationDialog();

    @Describe(POLICY_TIPS)
    PolicyTipsDialogIntent policyTips();

    @Describe(WIDGET_PERMISSION)
    WidgetPermissionDialogIntent widgetPermission();

    public static final class RouterHolder {
        public static final RouterHolder instance = new RouterHolder();
        public static final BCommonMR router;

        static {
            // The cast to BCommonMR fails with a ClassCastException during class initialization if
            // Router returns another type.
            IModuleRouter of = Router.getInstance().of(BCommonMR.class);
            router = (BCommonMR) of;
        }

        public final BCommonMR getRouter() {
            return router;
        }

        public final BCommonMR getInstance() { return router; }
    }
}
