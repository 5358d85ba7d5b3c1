/*
 * A category module that, when created, maps the category detail route to CategoryDetailActivity,
 * adds CategoryRouteInterceptor to the router, and registers CategoryFragmentFactory as the
 * FragmentHost service. It does nothing on protocol agreement or app exit.
 */
package com.dz.business.category;

import com.dz.business.base.category.CategoryMR;
import com.dz.business.category.ui.CategoryDetailActivity;
import com.dz.foundation.base.module.LibModule;

import app.fragment.FragmentHost;
import app.category.CategoryFragmentFactory;
import app.service.ServiceRegistry;
import router.RouteExtKt;
import router.Router;


public final class CategoryModule extends LibModule {
    /**
     * Each call adds another CategoryRouteInterceptor instance to the router, so repeated calls
     * stack interceptors.
     */
    public final void initRouter() {
        RouteExtKt.routeTo(CategoryMR.Companion.getInstance().categoryDetail(), CategoryDetailActivity.class);
        Router.getInstance().addInterceptor(new CategoryRouteInterceptor());
    }

    @Override // com.dz.foundation.base.module.LibModule
    public void onAgreeProtocol(boolean z) {
    }

    @Override // com.dz.foundation.base.module.LibModule
    public void onAppExit() {
    }

    @Override // com.dz.foundation.base.module.LibModule
    public void onCreate() {
        initRouter();
        ServiceRegistry.INSTANCE.registerService(FragmentHost.class, CategoryFragmentFactory.class);
    }
}
