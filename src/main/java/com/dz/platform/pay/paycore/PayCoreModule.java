/*
 * Startup hook for the pay-core module. On creation it logs a debug line, binds the payCore route
 * to PayCoreActivity, and registers PayCoreChannel as the implementation of PayProvider. The
 * privacy-agreement and exit hooks do nothing.
 */
package com.dz.platform.pay.paycore;

import com.dz.foundation.base.module.LibModule;
import com.dz.platform.pay.paycore.intent.PayCoreMR;
import com.dz.platform.pay.paycore.ui.PayCoreActivity;

import app.device.Logger;
import app.service.ServiceRegistry;
import router.RouteExtKt;
import app.pay.base.PayProvider;
import pay.core.PayCoreChannel;


public final class PayCoreModule extends LibModule {
    @Override
    public void onCreate() {
        Logger.Companion.logDebug("king_pay", "----PayCoreModule ");
        initRouter();
        //对外服务
        ServiceRegistry.Companion.registerService(PayProvider.class, PayCoreChannel.class);
    }

    /**
     * Calling getRouter first loads PayCoreMR.Companion, whose static block builds the router
     * proxy that payCore() is called on.
     */
    private final void initRouter() {
        //支付主流程
        RouteExtKt.routeTo(PayCoreMR.Companion.getRouter().payCore(), PayCoreActivity.class);
    }

    @Override
    public void onAgreeProtocol(boolean isPrivacyAgreed) {
    }

    @Override
    public void onAppExit() {
    }
}
