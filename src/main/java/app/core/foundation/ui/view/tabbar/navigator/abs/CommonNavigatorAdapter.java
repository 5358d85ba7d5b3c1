package app.core.foundation.ui.view.tabbar.navigator.abs;

import android.content.Context;

/** Hands a CommonNavigator its tab count, one title view per tab and its indicator (or null). */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
