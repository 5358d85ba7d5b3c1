/*
 * Marks the WeChat app-payment channel, typed to WxOrderInfo, and exposes its registered
 * implementation through holder.
 */
package app.pay.base.channel;

import app.service.ServiceRegistry;

import com.dz.platform.pay.base.data.WxOrderInfo;

public interface WxPayChannel extends PayChannel<WxOrderInfo> {
    app.pay.base.channel.WxPayChannel.WxPayChannelHolder holder = app.pay.base.channel.WxPayChannel.WxPayChannelHolder.instance;

    public final static class WxPayChannelHolder {
        public final static app.pay.base.channel.WxPayChannel.WxPayChannelHolder instance = new app.pay.base.channel.WxPayChannel.WxPayChannelHolder();
        /**
         * Fetched from ServiceRegistry once, when the holder class initializes; getChannel returns
         * that cached value each time.
         */
        public final static app.pay.base.channel.WxPayChannel channel = (app.pay.base.channel.WxPayChannel) ServiceRegistry.get(app.pay.base.channel.WxPayChannel.class);

        public final app.pay.base.channel.WxPayChannel getChannel() {
            return channel;
        }
    }
}
