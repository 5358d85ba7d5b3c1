/*
 * Declares the bottom bar's observable state (visibility, selection, tab item, enabled, loading)
 * and exposes one shared store instance fetched from ComponentRegistry.
 */
package app.navigation.bar;

import com.dz.foundation.ui.view.navigation.BottomBarLayout;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

public interface BottomBarStore extends ComponentLookup {
    Companion companion = Companion.instance;

    static BottomBarStore get() {
        return Companion.store;
    }

    LiveValue<Boolean> observeVisible();

    LiveValue<Boolean> observeSelected();

    LiveValue<BottomBarLayout.TabItemBean> observeTab();

    LiveValue<Boolean> observeEnabled();

    LiveValue<Boolean> observeLoading();

    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * Fetched once during Companion's class initialization, so get(), getStore() and the
         * companion all hand back this same reference.
         */
        public static final BottomBarStore store = (BottomBarStore) ComponentRegistry.of(BottomBarStore.class);

        public BottomBarStore getStore() {
            return store;
        }
    }
}
