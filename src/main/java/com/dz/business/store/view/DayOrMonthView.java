/*
 * A two-part switch for the rank page's daily and monthly views. The constructor builds two text
 * halves, whose array index is the status value, and selects the daily half. A tap on the
 * unselected half restyles both halves through setInitStatus, then reports the new status to the
 * listener. setInitStatus can also be called from outside to change the selection silently, for
 * example when restoring the server's rank type.
 */
package com.dz.business.store.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The rank page's day / month switch: status 0 shows the daily rank, 1 the monthly one. Tapping
 * the other half switches and tells the listener; tapping the selected half does nothing.
 */
public class DayOrMonthView extends LinearLayout {

    public interface StatusListener {
        void onStatusChanged(int status);
    }

    /**
     * Index 0 is the daily half and 1 the monthly half; these indices are the status values that
     * the listener and setInitStatus use.
     */
    private final TextView[] halves = new TextView[2];
    private int status;
    private StatusListener statusListener;

    public DayOrMonthView(Context context) {
        this(context, null);
    }

    public DayOrMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] names = {"日榜", "月榜"};
        for (int i = 0; i < 2; i++) {
            TextView half = new TextView(context);
            half.setText(names[i]);
            half.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, so it looks smaller on denser screens.
            half.setPadding(24, 6, 24, 6);
            // Each half's click handler captures its own index as the status it selects.
            final int target = i;
            half.setOnClickListener(v -> {
                // A tap on the selected half returns early, so the listener hears only real
                // changes.
                if (status == target) return;
                // The look and the stored status change before the listener runs, so the listener
                // already sees the new state.
                setInitStatus(target);
                if (statusListener != null) statusListener.onStatusChanged(target);
            });
            halves[i] = half;
            addView(half, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The view starts on the daily rank, and no listener is told about it.
        setInitStatus(0);
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /** Shows status as selected without telling the listener. */
    public void setInitStatus(int status) {
        // Any int is stored. A value other than 0 or 1 highlights neither half, and then a tap on
        // either half counts as a change.
        this.status = status;
        for (int i = 0; i < 2; i++) {
            halves[i].setBackgroundColor(i == status ? Color.parseColor("#FFFF7238") : Color.TRANSPARENT);
            halves[i].setTextColor(i == status ? Color.WHITE : Color.parseColor("#99000000"));
        }
    }

}
