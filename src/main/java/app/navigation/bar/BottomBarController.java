/*
 * Gives other modules the bottom bar's home and mine fragments through a controller found in
 * ServiceRegistry.
 */
package app.navigation.bar;

import androidx.fragment.app.Fragment;

import app.service.ServiceRegistry;
import app.ui.marker.BaseMarker;

/**
 * * 对外的底Bar控制中心
 */
public interface BottomBarController extends BaseMarker {
    Companion companion = Companion.instance;

    Fragment getHomeFragment();

    Fragment getMineFragment();

    static final class Companion {

        public static final Companion instance = new Companion();

        /**
         * Resolved once, when Companion is first initialized, so a service registered after that
         * point is not picked up here.
         */
        public static final BottomBarController controller = (BottomBarController) ServiceRegistry.getService(BottomBarController.class);

        public BottomBarController getController() {
            return controller;
        }
    }
}
