/*
 * Declares the observable main-screen values (items, subtitle, hint) and a static accessor that
 * fetches the implementation from ComponentRegistry.
 */
package app.main.state;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

/**
 * * 状态观察者
 */
public interface MainStateStore extends ComponentLookup {
    Companion companion = Companion.instance;

    /**
     * * 观察到主要内容
     */
    LiveValue<Object> observeItems();

    /**
     * * 观察到子标题
     */
    LiveValue<String> observeSubtitle();

    /**
     * * 观察到提示
     */
    LiveValue<String> observeHint();

    /** The store, as Kotlin callers reach it. */
    static MainStateStore createStore() {
        return companion.createStore();
    }

    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * Looks the store up on every call and does not cache it, so whether callers share one
         * instance depends on what ComponentRegistry.of returns.
         */
        public MainStateStore createStore() {
            return (MainStateStore) ComponentRegistry.of(MainStateStore.class);
        }
    }
}
