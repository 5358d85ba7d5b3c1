/*
 * Process-wide registry of API and handler classes, held as a single instance in a nested holder
 * class. Code registers classes by type, and each JsBridge instantiates them when it is
 * constructed. Because storage is a set, registering the same class twice keeps one entry.
 */
package app.jsbridge.api;

import java.util.HashSet;

public class JsApiRegistry {
    /**
     * Plain unsynchronized HashSets; the getters return these live sets, so callers see later
     * registrations and can change them.
     */
    public HashSet<Class<? extends JsApiBase>> apiClasses = new HashSet<>();
    public HashSet<Class<? extends JsHandler>> handlerClasses = new HashSet<>();

    public static JsApiRegistry getInstance() {
        return ApiRegistryHolder.getInstance();
    }

    public JsApiRegistry() {
    }

    public static class ApiRegistryHolder {
        public static final JsApiRegistry instance = new JsApiRegistry();

        public static JsApiRegistry getInstance() {
            return instance;
        }
    }

    public void registerHandler(Class<? extends JsHandler> cls) {
        this.handlerClasses.add(cls);
    }

    public void registerApi(Class<? extends JsApiBase> cls) {
        this.apiClasses.add(cls);
    }

    public HashSet<Class<? extends JsApiBase>> getApiClasses() {
        return this.apiClasses;
    }

    public HashSet<Class<? extends JsHandler>> getHandlerClasses() {
        return this.handlerClasses;
    }
}
