/*
 * On creation, sets the router's fallback to pass each class and intent to
 * app.router.Router.navigate; exit and protocol agreement do nothing, and priority is 1.
 */
package com.dz.platform.common;

import com.dz.foundation.base.module.LibModule;

import router.Router;

public final class CommonModule extends LibModule {
    @Override
    public void onAppExit() {
    }

    @Override
    public void onCreate() {
        Router.getInstance().setFallback((clazz, intent) -> app.router.Router.navigate(clazz, intent));
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void onAgreeProtocol(boolean z) {
    }
}
