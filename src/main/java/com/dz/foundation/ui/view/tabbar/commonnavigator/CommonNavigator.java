/*
 * Lays tab titles out in a horizontal row inside a HorizontalScrollView. The adapter's indicator
 * view is stacked over the same content frame, so titles and indicator share coordinates.
 * onAttachToTabBar builds both from the adapter; after that the pager callbacks drive them, with
 * onPageScrolled blending neighbouring titles and onPageSelected setting each title's state. With
 * followTouch the strip keeps the current point centred while scrolling; without it, only a
 * selection scrolls, and just far enough to show the title.
 */
package com.dz.foundation.ui.view.tabbar.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.foundation.ui.view.tabbar.navigator.abs.CommonNavigatorAdapter;
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerIndicator;
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView;

/**
 * A row of tab titles from a CommonNavigatorAdapter, scrolling sideways when they don't fit, with
 * the adapter's indicator drawn over them. In adjust mode the titles share the width evenly.
 * The titles are made when the navigator is put into a tab bar.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    /**
     * Kept in the same order as titleContainer's children, so an index names the same tab in both;
     * its size is the tab count that every callback checks against.
     */
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    /**
     * When set, each title gets its own copy of these params, and this takes precedence over
     * adjustMode.
     */
    private LinearLayout.LayoutParams tabLayoutParams;
    private boolean adjustMode;
    private boolean followTouch = true;
    /**
     * Pixels kept visible beside a title when scrollIntoView brings it into view.
     */
    private int scrollSideOffset;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the content to at least the visible width, so adjust mode's
        // weights can share that width.
        scrollView.setFillViewport(true);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The content wraps its width so it can grow wider than the scroll view and scroll.
        scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    public LinearLayout.LayoutParams getTabLayoutParams() {
        return tabLayoutParams;
    }

    public void setTabLayoutParams(LinearLayout.LayoutParams tabLayoutParams) {
        this.tabLayoutParams = tabLayoutParams;
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public boolean isFollowTouch() {
        return followTouch;
    }

    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public int getScrollSideOffset() {
        return scrollSideOffset;
    }

    public void setScrollSideOffset(int scrollSideOffset) {
        this.scrollSideOffset = scrollSideOffset;
    }

    /** Makes the titles and the indicator from the adapter and selects the first tab. */
    public void onAttachToTabBar() {
        // Clears any earlier build first, so a second call replaces the titles and the indicator
        // instead of adding to them.
        titleContainer.removeAllViews();
        titles.clear();
        if (indicator != null) content.removeView((View) indicator);
        indicator = null;
        // With no adapter the bar stays empty, and every later callback returns at its range
        // check.
        if (adapter == null) return;
        List<View> titleViews = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            LinearLayout.LayoutParams params;
            if (tabLayoutParams != null) {
                params = new LinearLayout.LayoutParams(tabLayoutParams);
            } else if (adjustMode) {
                // Zero width with weight 1 splits the width evenly: four titles in a 360px bar get
                // 90px each.
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            titleContainer.addView((View) title, params);
            titles.add(title);
            titleViews.add((View) title);
        }
        // Added after the titles, so the indicator draws over them; it is given the title views so
        // it can read their bounds.
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            indicator.onTitlesAttached(titleViews);
        }
        // Tab 0 starts selected; with no titles, nothing is selected.
        if (!titles.isEmpty()) onPageSelected(0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titles.size();
        // Out-of-range positions are ignored, including any call that arrives before the titles
        // exist.
        if (position < 0 || position >= count) return;
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Only a real offset blends two tabs. With TextSizeTransitionPagerTitleView, an offset of
        // 0.3 leaves the current title at 70% of its selected look and brings the next one to 30%.
        if (position + 1 < count && positionOffset > 0f) {
            titles.get(position).onLeave(position, count, positionOffset, true);
            titles.get(position + 1).onEnter(position + 1, count, positionOffset, true);
        }
        if (followTouch) {
            View from = titleContainer.getChildAt(position);
            // On the last tab there is no next title, so the centre blends with itself and stays
            // on that title.
            View to = position + 1 < count ? titleContainer.getChildAt(position + 1) : from;
            // Centres at 100 and 200 with offset 0.25 give 125; a 300px-wide view then scrolls to
            // -25, which the scroll view clamps to 0.
            float center = centerOf(from) + (centerOf(to) - centerOf(from)) * positionOffset;
            scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
        }
    }

    /** Selects the title at position and deselects the others; an index out of range is ignored. */
    public void onPageSelected(int position) {
        int count = titles.size();
        if (position < 0 || position >= count) return;
        // Every title is told its state, so exactly one ends up selected, whatever was selected
        // before.
        for (int i = 0; i < count; i++) {
            if (i == position) {
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onDeselected(i, count);
            }
        }
        if (indicator != null) indicator.onPageSelected(position);
        // With followTouch, onPageScrolled already moves the strip; without it, the selection
        // alone brings the title into view.
        if (!followTouch) scrollIntoView(titleContainer.getChildAt(position));
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    /** Scrolls just enough that the title and scrollSideOffset beside it are in view. */
    private void scrollIntoView(View title) {
        int x = scrollView.getScrollX();
        int width = scrollView.getWidth();
        // With scroll x 100, width 300 and side offset 20, a title spanning 130 to 200 stays put.
        // One starting at 90 scrolls to 70. One ending at 420 scrolls to 420 + 20 - 300 = 140.
        if (title.getLeft() - scrollSideOffset < x) {
            scrollView.smoothScrollTo(title.getLeft() - scrollSideOffset, 0);
        } else if (title.getRight() + scrollSideOffset > x + width) {
            scrollView.smoothScrollTo(title.getRight() + scrollSideOffset - width, 0);
        }
    }

    private static float centerOf(View view) {
        // Left and right are relative to titleContainer, which sits at the content's origin, so
        // the result is already a scroll coordinate.
        return (view.getLeft() + view.getRight()) / 2f;
    }
}
