package com.dz.platform.ad.core;

import com.dz.foundation.base.module.LibModule;

import app.service.ServiceRegistry;
import app.ad.api.AdCore;
import app.lib.platform.ad.impl.AdCoreImpl;

public final class AdCoreModule  extends LibModule {

    @Override
    public void onAgreeProtocol(boolean agreeProtocol) {

    }

    @Override
    public void onCreate() {
        // Registers AdCoreImpl as the AdCore implementation when the module is created. The other
        // lifecycle hooks do nothing.
        ServiceRegistry.INSTANCE.registerService(AdCore.class, AdCoreImpl.class);
    }

    @Override
    public void onAppExit() {

    }
}
