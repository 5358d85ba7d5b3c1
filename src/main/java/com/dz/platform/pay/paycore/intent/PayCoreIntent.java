/*
 * Route intent for the pay-core page that also carries a PayFlowListener alongside the route. The
 * listener stays null until setPayTaskHandler is called.
 */
package com.dz.platform.pay.paycore.intent;

import com.dz.foundation.router.RouteIntent;

import app.pay.base.PayFlowListener;


public final class PayCoreIntent extends RouteIntent {
    private PayFlowListener payTaskHandler;

    public final PayFlowListener getPayTaskHandler() {
        return this.payTaskHandler;
    }

    public final void setPayTaskHandler(PayFlowListener payTaskHandler) {
        this.payTaskHandler = payTaskHandler;
    }
}
