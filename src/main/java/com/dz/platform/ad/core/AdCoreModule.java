package com.dz.platform.ad.core;

import com.dz.foundation.base.module.LibModule;

import app.service.ServiceRegistry;
import app.ad.api.AdCore;
import app.ad.impl.AdCoreImpl;
import app.ad.api.init.AdService;
import app.ad.feed.FeedAdProvider;
import app.ad.state.loader.FeedAdLoader;
import ad.fenvezo.impl.FenvezoAdService;

public final class AdCoreModule  extends LibModule {

    @Override
    public void onAgreeProtocol(boolean agreeProtocol) {

    }

    @Override
    public void onCreate() {
        // Registers AdCoreImpl as the AdCore implementation when the module is created. The other
        // lifecycle hooks do nothing.
        ServiceRegistry.INSTANCE.registerService(AdCore.class, AdCoreImpl.class);
        // The ad network's initializer that AdCoreImpl configures, and the feed ad loader the
        // reader's ad slots ask for.
        ServiceRegistry.INSTANCE.registerService(AdService.class, FenvezoAdService.class);
        ServiceRegistry.INSTANCE.registerService(FeedAdLoader.class, FeedAdProvider.class);
    }

    @Override
    public void onAppExit() {

    }
}
