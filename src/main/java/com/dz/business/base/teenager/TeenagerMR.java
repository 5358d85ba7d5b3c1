/*
 * Declares the teenager-mode routes. Each abstract method is tagged through @Describe with one of
 * the keys below. Three of the methods are dialog routes returning DialogRouteIntent, two return
 * typed intents with their own parameters, and two return a plain RouteIntent. The one router
 * object is a proxy built by Router for this interface, reached through get(), getInstance(),
 * instance() or the Companion holder.
 */
package com.dz.business.base.teenager;

import com.dz.business.base.teenager.intent.TeenagerIntent;
import com.dz.business.base.teenager.intent.TeenagerPasswordIntent;
import com.dz.foundation.router.IModuleRouter;
import com.dz.foundation.router.RouteIntent;
import com.dz.platform.common.router.DialogRouteIntent;

import router.Router;
import app.annotation.Describe;

import kotlin.jvm.internal.Intrinsics;

public interface TeenagerMR extends IModuleRouter {

    TeenagerRouterHolder Companion = TeenagerRouterHolder.INSTANCE;
    // Callers reach the router under these names too.
    static TeenagerMR get() { return TeenagerRouterHolder.instance; }
    static TeenagerMR getInstance() { return TeenagerRouterHolder.instance; }
    static TeenagerMR instance() { return TeenagerRouterHolder.instance; }

    String TEENAGER_MODE = "teenager_mode";

    String ENTER_TEENAGER = "young";

    String OVER_TIME_DIALOG = "over_time_dialog";

    String TRANS_FINITE_DIALOG = "trans_finite_dialog";

    String TEENAGER_MODE_DIALOG = "teenager_mode_dialog";

    String TEENAGER_SET_PASSWORD = "teenager_set_password";

    String GRIEVANCE_RESET = "grievance_reset";

    /**
     * Builds the proxy once, in its static initializer, the first time this class is initialized,
     * so all accessors share it. Creation fails with an exception if Router returns null.
     */
    final class TeenagerRouterHolder {
        public static final TeenagerRouterHolder INSTANCE = new TeenagerRouterHolder();
        public static final TeenagerMR instance;

        static {
            IModuleRouter router = Router.getInstance().createModuleProxy(TeenagerMR.class);
            Intrinsics.checkNotNullExpressionValue(router, "getInstance().of(this)");
            instance = (TeenagerMR) router;
        }

        public final TeenagerMR getRouter() {
            return instance;
        }
    }

    /**
     * enterTeenager and grievanceReset carry nothing beyond a plain RouteIntent.
     */
    @Describe(ENTER_TEENAGER)
    RouteIntent enterTeenager();

    @Describe(OVER_TIME_DIALOG)
    DialogRouteIntent overtimeDialog();

    @Describe(TEENAGER_MODE_DIALOG)
    DialogRouteIntent teenagerModeDialog();

    @Describe(TRANS_FINITE_DIALOG)
    DialogRouteIntent transfiniteDialog();

    @Describe(TEENAGER_MODE)
    TeenagerIntent teenagerMode();

    @Describe(TEENAGER_SET_PASSWORD)
    TeenagerPasswordIntent teenagerSetPassword();

    @Describe(GRIEVANCE_RESET)
    RouteIntent grievanceReset();
}
