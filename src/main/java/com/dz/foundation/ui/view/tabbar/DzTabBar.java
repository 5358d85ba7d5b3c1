/*
 * Holds at most one CommonNavigator, filling the bar, and forwards the pager's callbacks to it;
 * with no navigator set, each forward does nothing. setNavigator builds the navigator's titles at
 * once through onAttachToTabBar. The navigator's adapter and layout options must therefore be set
 * before it is passed in.
 */
package com.dz.foundation.ui.view.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dz.foundation.ui.view.tabbar.commonnavigator.CommonNavigator;

/** A tab bar: shows its navigator and hands it the pager's scrolling and selection. */
public class DzTabBar extends FrameLayout {

    private CommonNavigator navigator;

    public DzTabBar(Context context) {
        this(context, null);
    }

    public DzTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonNavigator getNavigator() {
        return navigator;
    }

    public void setNavigator(CommonNavigator navigator) {
        // Passing the navigator that is already set does nothing, so its titles are not rebuilt;
        // passing null just empties the bar.
        if (this.navigator == navigator) return;
        removeAllViews();
        this.navigator = navigator;
        if (navigator != null) {
            addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Runs after addView, once the navigator is in the bar; it builds the titles and
            // selects tab 0.
            navigator.onAttachToTabBar();
        }
    }

    /** Selects a tab with no pager behind it: the title and the indicator move at once. */
    public void selectTab(int index) {
        if (navigator == null) return;
        // Selection comes first so the titles switch at once; the zero offset then moves the
        // indicator straight onto index.
        navigator.onPageSelected(index);
        navigator.onPageScrolled(index, 0f, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) navigator.onPageScrollStateChanged(state);
    }
}
