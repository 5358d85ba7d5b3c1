/*
 * On creation, registers HuaweiPushService as the implementation of HuaweiPushChannel in the
 * service registry; it does nothing on protocol agreement or app exit, and reports priority 2.
 */
package com.dz.platform.push.huawei;

import com.dz.foundation.base.module.LibModule;

import app.service.ServiceRegistry;
import push.api.HuaweiPushChannel;
import push.huawei.HuaweiPushService;

public final class HwModule extends LibModule {
    @Override
    public void onCreate() {
        ServiceRegistry registry = ServiceRegistry.INSTANCE;
        registry.registerService(HuaweiPushChannel.class, HuaweiPushService.class);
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
