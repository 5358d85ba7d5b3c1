/*
 * Marks the Alipay app-payment channel, typed to AliOrderInfo, and exposes its registered
 * implementation through holder.
 */
package app.pay.base.channel;

import app.service.ServiceRegistry;

import com.dz.platform.pay.base.data.AliOrderInfo;

public interface AliPayChannel extends PayChannel<AliOrderInfo> {
    app.pay.base.channel.AliPayChannel.AliPayChannelHolder holder = app.pay.base.channel.AliPayChannel.AliPayChannelHolder.instance;

    public final static class AliPayChannelHolder {
        public final static app.pay.base.channel.AliPayChannel.AliPayChannelHolder instance = new app.pay.base.channel.AliPayChannel.AliPayChannelHolder();
        /**
         * Fetched from ServiceRegistry once, when the holder class initializes; getChannel hands
         * back this cached value on every call.
         */
        public final static app.pay.base.channel.AliPayChannel channel = (app.pay.base.channel.AliPayChannel) ServiceRegistry.get(app.pay.base.channel.AliPayChannel.class);

        public final app.pay.base.channel.AliPayChannel getChannel() {
            return channel;
        }
    }
}
