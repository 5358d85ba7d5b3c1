/*
 * Module startup hook that, on creation, registers WxPayChannelImpl as the service behind
 * WxPayChannel. The exit and protocol-agreement hooks do nothing.
 */
package com.dz.platform.pay.wxpay;

import com.dz.foundation.base.module.LibModule;

import app.service.ServiceRegistry;
import app.pay.base.channel.WxPayChannel;


public final class WxPayModule extends LibModule {
    @Override
    public void onCreate() {
        ServiceRegistry.Companion.registerService(WxPayChannel.class, WxPayChannelImpl.class);
    }

    @Override
    public void onAppExit() {
    }

    @Override
    public void onAgreeProtocol(boolean isAgree) {
    }
}
