/*
 * Builds a DzTabBar by hand and lays it out at 300 by 40 px to check title selection and the
 * indicator line. Its CommonNavigator's adapter gives three text-size title views and one shared
 * LinePagerIndicator. Adjust mode spreads the three titles evenly over the width, which fixes the
 * positions the line checks rely on. The indicator is a field so the test can reach the same
 * object the adapter hands to the navigator.
 */
package com.dz.foundation.ui.view.tabbar.commonnavigator.indicators;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.dz.foundation.ui.view.tabbar.DzTabBar;
import com.dz.foundation.ui.view.tabbar.commonnavigator.CommonNavigator;
import com.dz.foundation.ui.view.tabbar.commonnavigator.titles.TextSizeTransitionPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.foundation.ui.view.tabbar.navigator.abs.CommonNavigatorAdapter;
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerIndicator;
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView;

/** The tab navigator: selection of titles, and the indicator line following the pager. */
@RunWith(RobolectricTestRunner.class)
public class TabNavigatorTest {

    /**
     * JUnit creates a new test object for each test, so each test gets a fresh indicator.
     */
    private final LinePagerIndicator indicator = new LinePagerIndicator(RuntimeEnvironment.getApplication());

    private DzTabBar bar() {
        Context context = RuntimeEnvironment.getApplication();
        CommonNavigator navigator = new CommonNavigator(context);
        // Adjust mode gives each title an equal share of the width: 300 / 3 = 100 px each.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TextSizeTransitionPagerTitleView title = new TextSizeTransitionPagerTitleView(context);
                // Gray and red colors, with sizes of 20 and 30, let a test tell which title is
                // selected from its color and text size alone.
                title.setNormalColor(Color.GRAY);
                title.setSelectedColor(Color.RED);
                title.setSelectTextSize(30f);
                title.setDeselectTextSize(20f);
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return indicator;
            }
        });
        DzTabBar bar = new DzTabBar(context);
        bar.setNavigator(navigator);
        // An exact measure and layout give the titles and the indicator real positions without a
        // window. Unmeasured views would have zero width.
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 300, 40);
        return bar;
    }

    private static TextSizeTransitionPagerTitleView title(DzTabBar bar, int index) {
        // The titles are the children of the navigator's title container, in adapter order.
        return (TextSizeTransitionPagerTitleView) bar.getNavigator().getTitleContainer().getChildAt(index);
    }

    @Test
    public void selectingATitleDeselectsTheOthersAndIgnoresIndexesOutOfRange() {
        DzTabBar bar = bar();
        assertEquals(Color.RED, title(bar, 0).getCurrentTextColor());
        bar.onPageSelected(2);
        // Index 7 is past the three titles, so it must be ignored, leaving title 2 selected.
        bar.onPageSelected(7);
        assertEquals(Color.GRAY, title(bar, 0).getCurrentTextColor());
        assertEquals(Color.RED, title(bar, 2).getCurrentTextColor());
        assertEquals(30f, title(bar, 2).getTextSize(), 0.01f);
        // Title 1 was never selected, so it keeps the deselected size of 20.
        assertEquals(20f, title(bar, 1).getTextSize(), 0.01f);
    }

    @Test
    public void exactLineIsCentredOnTheTitleAndMovesWithThePager() {
        bar();
        // In MODE_EXACTLY the line has the set width, centred on title 0: 50 − 10 = 40 to 60. It
        // sits 2 px above the 40 px bottom, running from 38 up to 34 for its 4 px height.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(20f);
        indicator.setLineHeight(4f);
        indicator.setYOffset(2f);
        RectF line = new RectF();
        indicator.currentLine(line);
        // three titles share 300 px: centres at 50, 150 and 250
        assertEquals(new RectF(40f, 34f, 60f, 38f), line);
        // Half-way from page 0 to page 1 the centre moves from 50 to 100, so the 20 px line spans
        // 90 to 110.
        indicator.onPageScrolled(0, 0.5f, 0);
        indicator.currentLine(line);
        assertEquals(90f, line.left, 0.01f);
        assertEquals(110f, line.right, 0.01f);
    }
}
