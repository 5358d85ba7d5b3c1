/*
 * Declares the main module's routes, each method tied by @Describe to a string key and returning
 * the intent for that route. The methods are served by a proxy that Router creates in the
 * companion's static block. The interface constant instance copies that proxy, and every static
 * accessor returns it.
 */
package com.dz.business.base.main;

import com.dz.business.base.main.intent.MainIntent;
import com.dz.business.base.main.intent.OCPCBookIntent;
import com.dz.business.base.main.intent.PrivacyPolicyUpdateIntent;
import com.dz.business.base.main.intent.ShortcutIntent;
import com.dz.business.base.main.intent.UpdateAppDialogIntent;
import com.dz.foundation.router.IModuleRouter;
import com.dz.platform.common.router.DialogRouteIntent;

import router.Router;
import app.annotation.Describe;

import kotlin.jvm.internal.Intrinsics;

public interface MainMR extends IModuleRouter {

    /**
     * Reading Companion initializes MainMRCompanion first, including its static block, so router
     * is already set when instance reads it.
     */
    MainMRCompanion Companion = MainMRCompanion.INSTANCE;
    // Callers reach the router under these names too.
    MainMR instance = Companion.getRouter();
    static MainMR get() { return instance; }
    static MainMR getInstance() { return instance; }
    static MainMR getRouter() { return instance; }
    static MainMR instance() { return instance; }

    public static final String UPDATE_APP_DIALOG = "update_app_dialog";
    public static final String UPDATE_APP_NO_WIFI_DIALOG =
            "update_app_no_wifi_dialog";
    public static final String PRIVACY_POLICY_UPDATE = "privacy_policy_update";
    public static final String MAIN = "main";
    public static final String PUSH_PERMISSION_DIALOG = "push_permission_dialog";
    public static final String OCPC_BOOK_DIALOG = "ocpc_book_dialog";
    public static final String GET_SHORTCUT_DATA = "get_shortcut_data";

    @Describe(UPDATE_APP_DIALOG)
    UpdateAppDialogIntent updateAppDialog();

    @Describe(UPDATE_APP_NO_WIFI_DIALOG)
    UpdateAppDialogIntent updateAppNoWifiDialog();

    @Describe(PRIVACY_POLICY_UPDATE)
    PrivacyPolicyUpdateIntent privacyPolicyUpdate();

    @Describe(MAIN)
    MainIntent main();

    @Describe(GET_SHORTCUT_DATA)
    ShortcutIntent getShortcutData();


    @Describe(PUSH_PERMISSION_DIALOG)
    DialogRouteIntent pushPermissionDialog();


    @Describe(OCPC_BOOK_DIALOG)
    OCPCBookIntent ocpcBookDialog();


    final class MainMRCompanion {

        public static final MainMRCompanion INSTANCE = new MainMRCompanion();

        private static final MainMR router;

        public final MainMR getRouter() {
            return router;
        }

        public final MainMR get() { return router; }

        static {
            // If createModuleProxy returns null, the check throws and class initialization fails,
            // leaving MainMR and all its accessors unusable. The cast throws ClassCastException if
            // the proxy does not implement MainMR.
            IModuleRouter moduleRouter = Router.getInstance().createModuleProxy(MainMR.class);
            Intrinsics.checkNotNullExpressionValue(moduleRouter, "getInstance().of(this)");
            router = (MainMR) moduleRouter;
        }

    }

}
