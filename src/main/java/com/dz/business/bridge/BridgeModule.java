/*
 * A library module that, when created, adds an expired-token interceptor to the network manager
 * and a bridge interceptor to the router. It does nothing on protocol agreement or app exit.
 */
package com.dz.business.bridge;

import com.dz.foundation.base.module.LibModule;

import app.intercept.BridgeRouteInterceptor;
import app.intercept.ExpiredTokenInterceptor;
import app.network.NetworkManager;
import router.Router;


public final class BridgeModule extends LibModule {
    private final void registerHttpInterceptor() {
        NetworkManager.INSTANCE.addInterceptor(new ExpiredTokenInterceptor());
    }

    private final void registerRouteInterceptor() {
        Router.getInstance().addInterceptor(new BridgeRouteInterceptor());
    }

    @Override // com.dz.foundation.base.module.LibModule
    public void onAgreeProtocol(boolean z) {
    }

    @Override // com.dz.foundation.base.module.LibModule
    public void onAppExit() {
    }

    @Override // com.dz.foundation.base.module.LibModule
    public void onCreate() {
        // Each call to onCreate adds a new pair of interceptor instances, so calling it twice
        // registers each interceptor twice.
        registerHttpInterceptor();
        registerRouteInterceptor();
    }

    @Override // com.dz.foundation.base.module.LibModule
    public int getPriority() {
        return 2;
    }
}
