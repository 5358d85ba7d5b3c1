/*
 * Module startup hook that registers WapPayChannel as the service implementing WxWapChannel when
 * the module is created. Its exit and agreement callbacks are empty.
 */
package com.dz.platform.pay.wxwap;

import com.dz.foundation.base.module.LibModule;

import app.service.ServiceRegistry;
import app.pay.base.channel.WxWapChannel;
import pay.wxwap.WapPayChannel;


public final class WxWapPayModule extends LibModule {
    @Override
    public void onCreate() {
        ServiceRegistry.Companion.registerService(WxWapChannel.class, WapPayChannel.class);
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onAgreeProtocol(boolean isAgree) {
    }
}
