/*
 * Declares the main-screen navigator contract and exposes one implementation looked up from
 * ServiceRegistry, reachable through HOLDER or instance.
 */
package app.base.host;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.ui.marker.BaseMarker;
import app.service.ServiceRegistry;

public interface MainNavigator extends BaseMarker {

    public static final NavigatorHolder HOLDER = NavigatorHolder.INSTANCE;

    /** The form the reader's chapter presenter reads. */
    public static final MainNavigator instance = NavigatorHolder.navigator;

    public static final class NavigatorHolder {
        public static final NavigatorHolder INSTANCE = new NavigatorHolder();
        public static final MainNavigator navigator;

        static {
            // Resolved once, the first time NavigatorHolder initialises; HOLDER.getNavigator() and
            // instance both return this same value, so later registry changes are not seen.
            navigator = (MainNavigator) (BaseMarker) ServiceRegistry.instance.getService(MainNavigator.class);
        }

        public final MainNavigator getNavigator() {
            return navigator;
        }
    }

    void attachActivity(Activity activity);

    Fragment getFragment();

    boolean isSupported(Context context);

    void setTabIndex(int index);

    void startBookDetail(Activity activity, String bookId, String chapterId, String source, String sourceId, int position, int type, int requestCode);
}
