/*
 * Declares a login-channel service whose implementation is looked up in ServiceRegistry and shared
 * through the channelHolder constant.
 */
package app.login.channel;

import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

public interface LoginChannel extends BaseMarker {
    app.login.channel.LoginChannel.LoginChannelHolder channelHolder = app.login.channel.LoginChannel.LoginChannelHolder.instance;

    public String getChannel();

    public final static class LoginChannelHolder {
        public final static app.login.channel.LoginChannel.LoginChannelHolder instance = new app.login.channel.LoginChannel.LoginChannelHolder();
        /**
         * Looked up once, when the holder class is first initialized; getChannel then returns this
         * same cached value on every call.
         */
        public final static app.login.channel.LoginChannel channel = (app.login.channel.LoginChannel) ServiceRegistry.getService(app.login.channel.LoginChannel.class);

        public final app.login.channel.LoginChannel getChannel() {
            return channel;
        }
    }
}
