/*
 * Gives access to a FragmentHost implementation that is looked up once from ServiceRegistry when
 * the companion class initializes, then cached as proxy; the cast fails if the service is of
 * another type.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;


public interface FragmentHost extends BaseMarker {
    Companion companion = Companion.instance;

    Fragment getFragment();

    void attachFragment(Fragment fragment, String groupTag);

    public static final class Companion {
        public static final FragmentHost proxy;
        public static final Companion instance = new Companion();

        public final FragmentHost getProxy() {
            return proxy;
        }

        static {
            Object service = ServiceRegistry.instance.getService(FragmentHost.class);
            proxy = (FragmentHost) service;
        }
    }
}
