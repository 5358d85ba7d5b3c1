/*
 * Builds a horizontal row of tabs from TabItemBean entries, each tab built in code: an icon box
 * holding the icon and a hidden red dot, then a text label. Those parts are found again by their
 * view tags ("icon", "text", "red_dot"), so createTab, setTabState and setRedDotVisible must agree
 * on them. The bean list and the tab view list stay index-aligned, which updateTab relies on.
 * currentTabPosition holds the selection; setSelect swaps the old and new tabs' looks and reports
 * each change to the TabSelectListener.
 */
package com.dz.foundation.ui.view.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.navigation.TabSelectListener;

/**
 * The home page's bottom tab bar: one equal-width tab (icon over text, with a red dot) per
 * TabItemBean. Tapping a tab selects it and tells the TabSelectListener.
 */
public class BottomBarLayout extends LinearLayout {

    /** One tab: its text, name, page fragment, and colour / icon resources per state. */
    public static class TabItemBean {
        public String tabText;
        public String tabName;
        /**
         * bigIcon picks a 40dp icon instead of 24dp; a zero resource id leaves that icon or colour
         * untouched.
         */
        public Boolean bigIcon = Boolean.FALSE;
        public Fragment tab_fragment;
        public int text_color_selected;
        public int text_color_unselected;
        public int icon_res_selected;
        public int icon_res_unselected;
    }

    private final List<TabItemBean> items = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private TabSelectListener listener;
    /**
     * -1 means no tab is selected; after setTabItems none is until setSelect is called.
     */
    private int currentTabPosition = -1;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }

    public void setTabItems(List<TabItemBean> tabItems) {
        // Views, beans and selection are cleared together so the two lists and the position stay
        // aligned with the new tabs.
        removeAllViews();
        items.clear();
        tabViews.clear();
        currentTabPosition = -1;
        items.addAll(tabItems);
        for (int i = 0; i < items.size(); i++) {
            View tab = createTab(items.get(i));
            final int position = i;
            tab.setOnClickListener(v -> setSelect(position));
            // Width 0 with weight 1 gives each tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
        }
    }

    /** Selects the tab at position; selecting the current one again reports a reselect. */
    public void setSelect(int position) {
        // Out-of-range positions are ignored, including any call before setTabItems.
        if (position < 0 || position >= items.size()) return;
        int old = currentTabPosition;
        // The same position again leaves the looks unchanged and only reports onPageReselected.
        if (old == position) {
            if (listener != null) listener.onPageReselected(position);
            return;
        }
        // The position is updated before any listener call, so getCurrentTabPosition already
        // returns the new tab inside them; the old tab is reported unselected before the new one
        // is reported selected.
        currentTabPosition = position;
        // old is -1 on the first selection, leaving nothing to unselect.
        if (old >= 0) {
            updateTab(old, false);
            if (listener != null) listener.onPageUnselected(old);
        }
        updateTab(position, true);
        if (listener != null) listener.onPageSelected(position);
    }

    public void showRedDot(int position) {
        setRedDotVisible(position, VISIBLE);
    }

    public void hideRedDot(int position) {
        setRedDotVisible(position, GONE);
    }

    private void setRedDotVisible(int position, int visibility) {
        if (position < 0 || position >= tabViews.size()) return;
        // Finds the dot by its tag inside that tab's view.
        tabViews.get(position).findViewWithTag("red_dot").setVisibility(visibility);
    }

    private View createTab(TabItemBean bean) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);

        FrameLayout iconBox = new FrameLayout(getContext());
        // dp times density; Boolean.TRUE.equals treats a null bigIcon as false.
        int iconSize = (int) (density * (Boolean.TRUE.equals(bean.bigIcon) ? 40 : 24));
        ImageView icon = new ImageView(getContext());
        icon.setTag("icon");
        iconBox.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize));
        View dot = new View(getContext());
        dot.setTag("red_dot");
        GradientDrawable dotShape = new GradientDrawable();
        dotShape.setShape(GradientDrawable.OVAL);
        dotShape.setColor(Color.RED);
        dot.setBackground(dotShape);
        dot.setVisibility(GONE);
        int dotSize = (int) (density * 6);
        // The dot sits at the top-right corner of the icon box, over the icon.
        iconBox.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.END | Gravity.TOP));
        tab.addView(iconBox);

        TextView text = new TextView(getContext());
        text.setTag("text");
        text.setText(bean.tabText);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tab.addView(text);
        // Every tab starts with the unselected look.
        setTabState(tab, bean, false);
        return tab;
    }

    private void updateTab(int position, boolean selected) {
        setTabState(tabViews.get(position), items.get(position), selected);
    }

    private void setTabState(View tab, TabItemBean bean, boolean selected) {
        int iconRes = selected ? bean.icon_res_selected : bean.icon_res_unselected;
        int colorRes = selected ? bean.text_color_selected : bean.text_color_unselected;
        // A zero id skips that part, so a bean may give resources for only one state and keep the
        // other unchanged.
        if (iconRes != 0) ((ImageView) tab.findViewWithTag("icon")).setImageResource(iconRes);
        if (colorRes != 0) ((TextView) tab.findViewWithTag("text")).setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
