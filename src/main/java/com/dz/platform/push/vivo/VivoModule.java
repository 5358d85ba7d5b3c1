/*
 * Library module hook that, on creation, registers VivoPushService in ServiceRegistry under the
 * VivoPushChannel interface. It does nothing on protocol agreement or on app exit.
 */
package com.dz.platform.push.vivo;

import com.dz.foundation.base.module.LibModule;

import app.service.ServiceRegistry;
import push.api.VivoPushChannel;
import app.common.platform.push.vivo.VivoPushService;

public final class VivoModule extends LibModule {
    @Override
    public void onAgreeProtocol(boolean agree) {
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onCreate() {
        ServiceRegistry.instance.registerService(VivoPushChannel.class, VivoPushService.class);
    }

    @Override
    public int getPriority() {
        // Reports a fixed priority of 2 to the module loader.
        return 2;
    }
}
