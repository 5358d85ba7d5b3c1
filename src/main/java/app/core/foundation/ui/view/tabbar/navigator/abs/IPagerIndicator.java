package app.core.foundation.ui.view.tabbar.navigator.abs;

import android.view.View;

import java.util.List;

/** The mark under the selected tab of a CommonNavigator; it follows the pager's scrolling. */
public interface IPagerIndicator {

    /** The title views, in tab order, whose bounds the indicator follows. */
    void onTitlesAttached(List<View> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
