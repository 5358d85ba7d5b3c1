/*
 * Library module hook that, on creation, registers MiPushService with ServiceRegistry under the
 * MeizuPushChannel interface. Protocol agreement and app exit are no-ops.
 */
package com.dz.platform.push.xiaomi;

import com.dz.foundation.base.module.LibModule;

import app.service.ServiceRegistry;
import push.api.MeizuPushChannel;
import app.common.platform.push.xiaomi.MiPushService;

public final class MiModule extends LibModule {
    @Override
    public void onAgreeProtocol(boolean agree) {
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onCreate() {
        ServiceRegistry.instance.registerService(MeizuPushChannel.class, MiPushService.class);
    }

    @Override
    public int getPriority() {
        // Fixed module priority of 2, the same value VivoModule returns.
        return 2;
    }
}
