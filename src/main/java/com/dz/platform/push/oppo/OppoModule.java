/*
 * On creation, registers OppoPushService as the implementation of OppoPushChannel in the service
 * registry; the protocol and exit hooks are empty, and it reports priority 2.
 */
package com.dz.platform.push.oppo;

import com.dz.foundation.base.module.LibModule;

import app.service.ServiceRegistry;
import push.api.OppoPushChannel;
import push.oppo.OppoPushService;

public final class OppoModule extends LibModule {
    @Override
    public void onCreate() {
        ServiceRegistry registry = ServiceRegistry.INSTANCE;
        registry.registerService(OppoPushChannel.class, OppoPushService.class);
    }

    @Override
    public void onAgreeProtocol(boolean agreed) {
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public int getPriority() {
        return 2;
    }
}
