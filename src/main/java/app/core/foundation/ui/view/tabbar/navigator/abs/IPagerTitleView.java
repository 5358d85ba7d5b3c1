package app.core.foundation.ui.view.tabbar.navigator.abs;

import android.view.View;

/**
 * A tab title of a CommonNavigator. It is told when it is selected, deselected, and how far the
 * pager has moved towards (enter) or away from (leave) it. The content bounds, in the title
 * container's coordinates, default to the view's own bounds.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    default int getContentLeft() {
        return ((View) this).getLeft();
    }

    default int getContentTop() {
        return ((View) this).getTop();
    }

    default int getContentRight() {
        return ((View) this).getRight();
    }

    default int getContentBottom() {
        return ((View) this).getBottom();
    }
}
