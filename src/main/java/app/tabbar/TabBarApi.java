package app.tabbar;

import com.dz.business.base.data.bean.BaseOperationBean;
import com.dz.foundation.ui.view.navigation.BottomBarLayout;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

import g.e_2;
import g.y.c.s;

import java.util.Objects;

@e_2
public interface TabBarApi extends ComponentLookup {
    Companion companion = Companion.instance;

    LiveValue<Boolean> getEnabledState();

    LiveValue<BottomBarLayout.TabItemBean> getTabItem();

    LiveValue<Objects> getDataObjects();

    LiveValue<BaseOperationBean> getOperationBean();

    @e_2
    public static final class Companion {
        public static final TabBarApi proxy;
        public static final Companion instance = new Companion();

        public final TabBarApi getProxy() {
            return proxy;
        }

        static {
            // Resolved once when Companion is first loaded. If the registry returns an object of
            // another type, the cast fails during that initialization.
            ComponentLookup of = ComponentRegistry.of(TabBarApi.class);
            s.d(of, "of(this)");
            proxy = (TabBarApi) of;
        }
    }
}
