/*
 * Marks the WeChat web-payment channel, typed to WxWapOrderInfo, and exposes its registered
 * implementation through holder.
 */
package app.pay.base.channel;

import app.service.ServiceRegistry;

import com.dz.platform.pay.base.data.WxWapOrderInfo;

public interface WxWapChannel extends PayChannel<WxWapOrderInfo> {
    app.pay.base.channel.WxWapChannel.WxWapChannelHolder holder = app.pay.base.channel.WxWapChannel.WxWapChannelHolder.instance;

    public final static class WxWapChannelHolder {
        public final static app.pay.base.channel.WxWapChannel.WxWapChannelHolder instance = new app.pay.base.channel.WxWapChannel.WxWapChannelHolder();
        /**
         * Resolved once, during holder class initialization; later ServiceRegistry changes do not
         * reach this final field.
         */
        public final static app.pay.base.channel.WxWapChannel channel = (app.pay.base.channel.WxWapChannel) ServiceRegistry.get(app.pay.base.channel.WxWapChannel.class);

        public final app.pay.base.channel.WxWapChannel getChannel() {
            return channel;
        }
    }
}
