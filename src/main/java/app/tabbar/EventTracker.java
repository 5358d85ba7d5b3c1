package app.tabbar;

import app.ui.marker.BaseMarker;
import app.service.ServiceRegistry;


public interface EventTracker extends BaseMarker {
    Companion companion = Companion.instance;

    static EventTracker getInstance() {
        return get();
    }

    static EventTracker get() {
        return Companion.proxy;
    }

    boolean isActive();

    String getLabel();

    String getValue();

    void recordEvent(String key, String value, int type);

    public static final class Companion {
        public static final EventTracker proxy;
        public static final Companion instance = new Companion();

        public final EventTracker getProxy() {
            return proxy;
        }

        static {
            // Resolved once when Companion is first loaded. The cast fails at that point if the
            // registry returns another type.
            Object service = ServiceRegistry.instance.getService(EventTracker.class);
            proxy = (EventTracker) service;
        }
    }
}
