/*
 * Puts a ViewPager2 over the whole frame, with an optional RectangleIndicator pinned to the
 * bottom, and advances one page every 3 seconds, wrapping from the last page to the first. The
 * automatic turn runs only while three things hold: started (from the lifecycle owner, or true
 * when there is none), attached to a window, and at least two pages. scheduleTurn checks all three
 * and is called whenever any of them can change. The pager's callbacks fan out to every added
 * OnPageChangeListener and keep the indicator's count and position current.
 */
package com.dz.foundation.ui.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.dz.foundation.ui.view.banner.adapter.BannerAdapter;
import com.dz.foundation.ui.view.banner.indicator.RectangleIndicator;
import com.dz.foundation.ui.view.banner.listener.OnBannerListener;
import com.dz.foundation.ui.view.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: its adapter's pages side by side in a ViewPager2, an indicator at the bottom, and a
 * turn to the next page every few seconds while the lifecycle owner it observes is started.
 */
public class DzBanner extends FrameLayout {
    /**
     * Milliseconds between automatic turns, as postDelayed takes them.
     */
    private static final long TURN_DELAY = 3000;

    private final ViewPager2 pager;
    private final List<OnPageChangeListener> pageListeners = new ArrayList<>();
    private BannerAdapter adapter;
    private RectangleIndicator indicator;
    private OnBannerListener bannerListener;
    private LifecycleOwner owner;
    /**
     * Starts true, so a banner with no lifecycle owner still turns while attached;
     * addBannerLifecycleObserver replaces it with the owner's real state.
     */
    private boolean started = true;

    /**
     * ON_STOP also goes through scheduleTurn: with started false, that call only removes the
     * queued turn. On ON_DESTROY the observer detaches itself and the banner drops its owner.
     */
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            started = true;
            scheduleTurn();
        } else if (event == Lifecycle.Event.ON_STOP) {
            started = false;
            scheduleTurn();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            removeBannerLifecycleObserver();
        }
    };

    /**
     * Each run re-posts itself through scheduleTurn, so the chain continues until one of the
     * conditions fails. Example with 3 pages on page 2: (2 + 1) % 3 = 0, back to the first page.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            if (count > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
            scheduleTurn();
        }
    };

    public DzBanner(Context context) {
        this(context, null);
    }

    public DzBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : pageListeners) l.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // The count is passed again on every selection, so the indicator follows an
                // adapter whose size has changed.
                if (indicator != null) indicator.onPageChanged(getItemCount(), position);
                for (OnPageChangeListener l : pageListeners) l.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : pageListeners) l.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * The stored banner listener reaches the adapter before the pager binds any page, so pages get
     * click handlers from the start; the indicator and the timer then pick up the new count.
     */
    public DzBanner setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnBannerListener(bannerListener);
        pager.setAdapter(adapter);
        if (indicator != null) indicator.onPageChanged(getItemCount(), pager.getCurrentItem());
        scheduleTurn();
        return this;
    }

    public BannerAdapter getAdapter() {
        return adapter;
    }

    public int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public DzBanner setIndicator(RectangleIndicator indicator) {
        // Replaces the previous indicator in the view tree rather than stacking a second one.
        if (this.indicator != null) removeView(this.indicator);
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 8dp converted to pixels with the screen density.
        params.bottomMargin = (int) (getResources().getDisplayMetrics().density * 8);
        addView(indicator, params);
        indicator.onPageChanged(getItemCount(), pager.getCurrentItem());
        return this;
    }

    public DzBanner addOnPageChangeListener(OnPageChangeListener listener) {
        pageListeners.add(listener);
        return this;
    }

    public DzBanner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        if (adapter != null) {
            adapter.setOnBannerListener(listener);
            // Rebinding every page is needed because click handlers are attached only in
            // onBindViewHolder.
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /** Turns the pages while the owner is started, and stops for good when it is destroyed. */
    public DzBanner addBannerLifecycleObserver(LifecycleOwner owner) {
        // The same owner again is a no-op, so repeated calls don't add the observer twice; a
        // different owner first detaches the old one.
        if (owner == null || owner == this.owner) return this;
        removeBannerLifecycleObserver();
        this.owner = owner;
        // Takes the owner's state now, so a banner handed a stopped owner does not start turning.
        started = owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        owner.getLifecycle().addObserver(lifecycleObserver);
        scheduleTurn();
        return this;
    }

    public void removeBannerLifecycleObserver() {
        if (owner != null) owner.getLifecycle().removeObserver(lifecycleObserver);
        owner = null;
    }

    private void scheduleTurn() {
        // The pending turn is always cleared first, so at most one turn is queued however often
        // this runs.
        removeCallbacks(turn);
        if (started && isAttachedToWindow() && getItemCount() > 1) postDelayed(turn, TURN_DELAY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the queued turn while detached; onAttachedToWindow schedules it again.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
