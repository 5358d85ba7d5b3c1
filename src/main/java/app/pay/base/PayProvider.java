/*
 * Declares the service that runs a payment request and reports its stages to a PayFlowListener.
 * The implementation comes from ServiceRegistry through the holder, and get returns it.
 */
package app.pay.base;

import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

import com.dz.platform.pay.base.data.PayRequestInfo;

public interface PayProvider extends BaseMarker {
    app.pay.base.PayProvider.PayProviderHolder holder = app.pay.base.PayProvider.PayProviderHolder.instance;

    /** The registered pay service, or null. */
    static PayProvider get() {
        return holder.getChannel();
    }

    public boolean isAvailable();

    public void requestPay(PayRequestInfo requestInfo, PayFlowListener listener);

    public final static class PayProviderHolder {
        public final static app.pay.base.PayProvider.PayProviderHolder instance = new app.pay.base.PayProvider.PayProviderHolder();
        /**
         * Looked up once, when the holder class initializes, so later registrations are not seen
         * by this field.
         */
        public final static app.pay.base.PayProvider channel = (app.pay.base.PayProvider) ServiceRegistry.get(app.pay.base.PayProvider.class);

        public final app.pay.base.PayProvider getChannel() {
            return channel;
        }
    }
}
