/*
 * Binds throttled click handling to views. Each guard owns one ThrottledClickListener, and
 * bindClick makes it the view's listener while storing the interval and the ClickBlock in the
 * view's tags. A click that passes throttling and the interceptors reaches the lambda, which reads
 * the block back from the tag, runs it, then reports the click to analytics. Because the block is
 * looked up at click time, binding a view again replaces its handler. All views bound through one
 * guard share that listener's per-instance timing.
 */
package app.ui.click;

import android.view.View;

import com.dz.foundation.ui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 防重复点击，不让用户多次触发同一个响应事件
 */
public  final  class  ClickGuard {
    /**
     * Static holder giving create and addGlobalListener without an instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Shared by every view this guard binds, so they also share its interceptors and last-click
     * time.
     */
    public ThrottledClickListener throttledListener;

    public ClickGuard() {
        // Only runs for clicks the listener accepts and no interceptor claims; a view with no
        // ClickBlock tag still gets tracked.
        throttledListener = new ThrottledClickListener((View it)->{
            // 事件绑定的实体
            ClickBlock block = blockOf(it);
            if (block != null) {
                block.onClick(it);
            }

            // sensor onClick统计
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        });
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * The listener is registered process-wide, not with this guard, so it hears accepted
         * clicks from every guard.
         */
        public final void addGlobalListener(View.OnClickListener clickListener) {
            Intrinsics.checkNotNullParameter(clickListener, "clickListener");
            GlobalClickDispatcher.instance.addListener(clickListener);
        }

        /**
         * Each call returns a separate guard with its own listener, interceptors and per-instance
         * timing.
         */
        public final ClickGuard create() {
            return new ClickGuard();
        }

    }


    /**
     * 添加拦截器
     * 被拦截的点击不会回调 clickBlock
     */
    public final ClickGuard addInterceptor(ClickInterceptor clickInterceptor) {
        // Interceptors are kept on the shared listener, so adding one after binding still affects
        // views already bound.
        Intrinsics.checkNotNullParameter(clickInterceptor, "clickInterceptor");
        throttledListener.addInterceptor(clickInterceptor);
        return this;
    }

    /** The same as addInterceptor, under the names some pages call. */
    public final ClickGuard setInterceptor(ClickInterceptor clickInterceptor) {
        // Adds rather than replaces; earlier interceptors stay active.
        return addInterceptor(clickInterceptor);
    }

    public final ClickGuard setOnClickInterceptor(ClickInterceptor clickInterceptor) {
        return addInterceptor(clickInterceptor);
    }

    public final ClickGuard setClickInterceptor(ClickInterceptor clickInterceptor) {
        return addInterceptor(clickInterceptor);
    }

    /**
     * 获取targetView 对应的处理实体
     */
    public final ClickBlock blockOf(View targetView) {
        // The block is stored under a foundation resource id as the tag key, so other tags on the
        // view are not disturbed.
        Object blockTag = targetView.getTag(R.id.dzui_view_click_block_tag);
        // Any non-ClickBlock value under that key is treated as no block.
        if (blockTag != null && blockTag instanceof ClickBlock) {
            return (ClickBlock) blockTag;
        }
        return null;
    }

    /**
     *  绑定点击事件及其最小点击间隔
     */
    public final void bindClick(long inteverMillis, View targetView, ClickBlock clickBlock) {
        Intrinsics.checkNotNullParameter(targetView, "view");
        Intrinsics.checkNotNullParameter(clickBlock, "block");
        // 间隔为负时使用默认间隔
        if (inteverMillis < 0) {
            // Stored as a long, which autoboxes to Long, the only tag type getIntervalMillis
            // accepts. A zero interval is kept here but is read back as 600 ms.
            inteverMillis = 600;
        }
        // The listener is set before the tags, but no click can arrive between these calls on the
        // same thread.
        targetView.setOnClickListener(throttledListener);
        targetView.setTag(R.id.dzui_view_click_interval_tag, inteverMillis);
        // Overwrites any earlier block, so the latest bindClick wins.
        targetView.setTag(R.id.dzui_view_click_block_tag, clickBlock);
    }








}
