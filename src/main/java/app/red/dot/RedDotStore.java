/*
 * Declares the observable red-dot hide event and returns its store from ComponentRegistry.
 */
package app.red.dot;

import com.dz.business.base.store.intent.HideRedDotEvent;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

public interface RedDotStore extends ComponentLookup {
    Companion companion = Companion.instance;

    static RedDotStore get() {
        return companion.createStore();
    }

    /**
     * * 观察到红点隐藏
     */
    LiveValue<HideRedDotEvent> observeRedDot();

    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * Queries ComponentRegistry on every call and does not cache the result, unlike the stores
         * that hold a static field.
         */
        public RedDotStore createStore() {
            return (RedDotStore) ComponentRegistry.of(RedDotStore.class);
        }
    }
}
