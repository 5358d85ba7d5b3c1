/*
 * Exposes a red-dot page fragment through an implementation that is looked up once from
 * ServiceRegistry, when Companion is initialized, and cached in a static field.
 */
package app.red.dot;

import androidx.fragment.app.Fragment;

import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

public interface RedDotPage extends BaseMarker {
    Companion companion = Companion.instance;

    Fragment getFragment();

    static final class Companion {

        public static final Companion instance = new Companion();

        public static final RedDotPage page = (RedDotPage) ServiceRegistry.getService(RedDotPage.class);

        public RedDotPage getPage() {
            return page;
        }
    }
}
