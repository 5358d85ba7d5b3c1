/*
 * Registers AliWapPay in the service registry under the AliWapChannel key when the module is
 * created; the protocol-agreement and app-exit callbacks do nothing.
 */
package com.dz.platform.pay.aliwap;

import app.service.ServiceRegistry;
import app.pay.aliwap.AliWapPay;
import app.pay.base.channel.AliWapChannel;
import com.dz.foundation.base.module.LibModule;

/**
 * description: 添加Aliwap的支付模块
 */
public final class ALIWapPayModule extends LibModule {
    @Override
    public void onCreate() {
        ServiceRegistry.instance.registerService(AliWapChannel.class, AliWapPay.class);
    }

    @Override
    public void onAgreeProtocol(boolean agree) {
    }

    @Override
    public void onAppExit() {
    }
}
