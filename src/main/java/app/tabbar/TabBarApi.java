/*
 * Exposes tab bar state as LiveValue streams through a component resolved from ComponentRegistry.
 * The companion fetches it once at class init, asserts it is non-null and caches it. get,
 * getInstance and getProxy all return that cached proxy.
 */
package app.tabbar;

import com.dz.business.base.data.bean.BaseOperationBean;
import com.dz.foundation.ui.view.navigation.BottomBarLayout;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public interface TabBarApi extends ComponentLookup {
    Companion companion = Companion.instance;

    static TabBarApi get() {
        return Companion.proxy;
    }

    static TabBarApi getInstance() {
        return Companion.proxy;
    }

    LiveValue<Boolean> getEnabledState();

    LiveValue<BottomBarLayout.TabItemBean> getTabItem();

    LiveValue<Objects> getDataObjects();

    LiveValue<BaseOperationBean> getOperationBean();

    public static final class Companion {
        public static final TabBarApi proxy;
        public static final Companion instance = new Companion();

        public final TabBarApi getProxy() {
            return proxy;
        }

        static {
            ComponentLookup of = ComponentRegistry.of(TabBarApi.class);
            // A null lookup throws here, during class initialization, instead of surfacing later
            // as a null proxy.
            Intrinsics.checkNotNullExpressionValue(of, "of(this)");
            proxy = (TabBarApi) of;
        }
    }
}
