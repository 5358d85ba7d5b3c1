package app.router;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Callbacks registered on one route intent, keyed by the lifecycle tag of the page that
 * registered them. The most recent registration is the one the route's target calls back.
 */
public final class RouteCallbackHandler<T extends Routable> {
    private final transient Map<String, T> callbacks = new LinkedHashMap<>();
    private transient T latest;

    public void register(String lifecycleTag, T callback) {
        callbacks.put(lifecycleTag, callback);
        latest = callback;
    }

    public T get() {
        return latest;
    }
}
