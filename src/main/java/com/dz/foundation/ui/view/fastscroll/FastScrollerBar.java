package com.dz.foundation.ui.view.fastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A fast-scroll track beside a list: its handle (the first child) sits at the list's scroll
 * position, 0 at the start and 1 at the end, along the bar's orientation.
 */
public class FastScrollerBar extends FrameLayout {

    /** Told when the list's scrolling starts or settles. */
    public interface OnScrollChangeListener {
        void onScrollChanged();
    }

    private boolean vertical = true;
    private boolean scrollTrackingEnabled = true;

    public FastScrollerBar(Context context) {
        this(context, null);
    }

    public FastScrollerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public boolean isScrollTrackingEnabled() {
        return scrollTrackingEnabled;
    }

    public void setScrollTrackingEnabled(boolean enabled) {
        scrollTrackingEnabled = enabled;
    }

    /** Moves the handle to position (clamped to 0..1) of the track. */
    public void setScrollerPosition(float position) {
        if (getChildCount() == 0 || Float.isNaN(position)) return;
        View handle = getChildAt(0);
        float p = Math.min(Math.max(position, 0f), 1f);
        if (vertical) {
            handle.setY(p * (getHeight() - handle.getHeight()));
        } else {
            handle.setX(p * (getWidth() - handle.getWidth()));
        }
    }
}
