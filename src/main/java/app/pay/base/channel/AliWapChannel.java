/*
 * Marks the Alipay web-payment channel, typed to ALIWapOrderInfo, and exposes its registered
 * implementation through holder.
 */
package app.pay.base.channel;

import app.service.ServiceRegistry;

import com.dz.platform.pay.base.data.ALIWapOrderInfo;

public interface AliWapChannel extends PayChannel<ALIWapOrderInfo> {
    app.pay.base.channel.AliWapChannel.AliWapChannelHolder holder = app.pay.base.channel.AliWapChannel.AliWapChannelHolder.instance;

    public final static class AliWapChannelHolder {
        public final static app.pay.base.channel.AliWapChannel.AliWapChannelHolder instance = new app.pay.base.channel.AliWapChannel.AliWapChannelHolder();
        /**
         * Resolved once, during holder class initialization; later ServiceRegistry changes do not
         * reach this final field.
         */
        public final static app.pay.base.channel.AliWapChannel channel = (app.pay.base.channel.AliWapChannel) ServiceRegistry.get(app.pay.base.channel.AliWapChannel.class);

        public final app.pay.base.channel.AliWapChannel getChannel() {
            return channel;
        }
    }
}
