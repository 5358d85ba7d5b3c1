/*
 * Registers AlipayPay as the implementation of the AliPayChannel service when the module is
 * created; the other lifecycle hooks do nothing.
 */
package com.dz.platform.pay.alipay;

import com.dz.foundation.base.module.LibModule;

import app.service.ServiceRegistry;
import app.pay.base.channel.AliPayChannel;
import app.pay.alipay.AlipayPay;

/**
 * 支付宝
 */
public final class ALIPayModule  extends LibModule {


    @Override
    public void onCreate() {
        ServiceRegistry.Companion.registerService(AliPayChannel.class, AlipayPay.class);
    }

    @Override
    public void onAgreeProtocol(boolean isAgree) {
    }

    @Override
    public void onAppExit() {

    }
}
