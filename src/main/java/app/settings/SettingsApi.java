/*
 * Exposes settings items and a config record through an implementation fetched once from
 * ServiceRegistry during companion initialization; get() and getProxy() both return that cached
 * proxy.
 */
package app.settings;

import app.settings.model.ConfigItem;
import app.settings.model.ConfigRecord;
import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;


import java.util.List;

public interface SettingsApi extends BaseMarker {
    Companion companion = Companion.instance;

    static SettingsApi get() {
        return Companion.proxy;
    }

    List<ConfigItem> getItems();

    ConfigRecord getConfig();

    public static final class Companion {
        public static final SettingsApi proxy;
        public static final Companion instance = new Companion();

        public final SettingsApi getProxy() {
            return proxy;
        }

        static {
            // Runs once per class load, and a null service leaves proxy null.
            Object service = ServiceRegistry.instance.getService(SettingsApi.class);
            proxy = (SettingsApi) service;
        }
    }
}
