/*
 * Sets up the demo module when the module framework creates it. onCreate first binds each route
 * path from DemoMR to the UI class it opens, then adds a pass-through route interceptor. After
 * that it registers DemoService in the service registry under the StartupGate type. The
 * protocol-agreement and app-exit callbacks do nothing.
 */
package com.dz.business.demo;

import business.demo.DemoService;
import app.service.ServiceRegistry;
import app.testing.StartupGate;
import com.dz.business.base.demo.DemoMR;
import com.dz.business.demo.ui.dialog.DemoDialogComp;
import com.dz.business.demo.ui.dialog.DisplayDialogComp;
import com.dz.business.demo.ui.page.ActionListActivity;
import com.dz.business.demo.ui.page.DemoActivity;
import com.dz.business.demo.ui.page.DemoDBPageComp;
import com.dz.business.demo.ui.page.DemoEventActivity;
import com.dz.business.demo.ui.page.DemoKVDataFragment;
import com.dz.business.demo.ui.page.DemoPageComp;
import com.dz.business.demo.ui.page.DemoWebActivity;
import com.dz.business.demo.ui.page.ListViewActivity;
import com.dz.business.demo.ui.page.NetworkPageComp;
import com.dz.business.demo.ui.page.RefreshLoadMoreActivity;
import com.dz.foundation.base.module.LibModule;

import router.RouteExtKt;
import router.Router;

public final class DemoModule extends LibModule {

    @Override
    public int getPriority() {
        // This fixed value is what the module reports to LibModule; how it affects ordering
        // against other modules is decided there.
        return 2;
    }

    @Override
    public void onAgreeProtocol(boolean z) {
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onCreate() {
        // Routes and the interceptor are set up inside initRouter before the service is
        // registered, so both are in place by the time onCreate returns.
        initRouter();
        ServiceRegistry.instance.registerService(StartupGate.class, DemoService.class);
    }

    private void initRouter() {
        // Each path string comes from this shared DemoMR instance, so a page is opened only
        // through the paths it defines.
        DemoMR routePath = DemoMR.Companion.get();

        // 前面为路由路径，后面为路由将要跳转的“ui”（可以是Activity，Fragment，Component等）
        RouteExtKt.routeTo(routePath.demo(), DemoActivity.class);
        RouteExtKt.routeTo(routePath.actionList(), ActionListActivity.class);
        RouteExtKt.routeTo(routePath.event(), DemoEventActivity.class);
        RouteExtKt.routeTo(routePath.kvData(), DemoKVDataFragment.class);
        RouteExtKt.routeTo(routePath.page(), DemoPageComp.class);
        RouteExtKt.routeTo(routePath.network(), NetworkPageComp.class);
        RouteExtKt.routeTo(routePath.list(), ListViewActivity.class);
        RouteExtKt.routeTo(routePath.refresh(), RefreshLoadMoreActivity.class);
        RouteExtKt.routeTo(routePath.dialog(), DemoDialogComp.class);
        RouteExtKt.routeTo(routePath.displayInfoDialog(), DisplayDialogComp.class);
        RouteExtKt.routeTo(routePath.db(), DemoDBPageComp.class);
        RouteExtKt.routeTo(routePath.web(), DemoWebActivity.class);

        // 注册路由拦截器
        Router.getInstance().addInterceptor(new DemoRouteInterceptor());
    }
}
