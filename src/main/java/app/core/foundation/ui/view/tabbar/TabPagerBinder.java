/*
 * Forwards each page-change callback of a ViewPager2 to a DzTabBar with the same arguments. The
 * tab bar follows scroll offsets, selection and scroll state without polling the pager.
 */
package app.core.foundation.ui.view.tabbar;

import androidx.viewpager2.widget.ViewPager2;

import com.dz.foundation.ui.view.tabbar.DzTabBar;

/** Keeps a tab bar in step with a ViewPager2: the pager's scrolling and selection reach the tabs. */
public final class TabPagerBinder {

    private TabPagerBinder() {
    }

    public static void bind(final DzTabBar tabBar, ViewPager2 pager) {
        // Nothing here unregisters the callback. Calling bind twice on one pager registers two
        // callbacks, so the tab bar gets every event twice.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                tabBar.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabBar.onPageScrollStateChanged(state);
            }
        });
    }
}
