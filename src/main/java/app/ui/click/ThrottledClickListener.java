/*
 * Filters view clicks by two time windows before passing them on. A click is dropped if any
 * instance let a click through less than 200 ms earlier. It is also dropped if it comes from the
 * same view key as the last accepted click within that view's interval tag, 600 ms by default. An
 * accepted click goes to the wrapped delegate unless an interceptor claims it, then to
 * GlobalClickDispatcher, and then the timestamps are updated. The global time and last key are
 * static and shared by all instances, while the per-view time belongs to one instance.
 */
package app.ui.click;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.dz.foundation.ui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * 节流的view 点击回调监听
 */
public final class ThrottledClickListener implements View.OnClickListener {

    public static final Companion Companion = new Companion();
    /**
     * elapsedRealtime of the last click accepted by any instance; starting at 0 lets the first
     * click pass the 200 ms check.
     */
    public static long lastClickTime = 0;
    /**
     * Key of the last accepted view across all instances; it stays empty until a click is
     * accepted.
     */
    public static String lastViewKey = "";
    public final View.OnClickListener delegate;
    public final ArrayList<ClickInterceptor> interceptors;
    /**
     * Time of the last click this instance accepted from any of its views; it is only compared
     * when the view key matches lastViewKey.
     */
    public long lastViewClickTime;

    public ThrottledClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.delegate = onClickListener;
        this.interceptors = new ArrayList<>();
    }


    /**
     * Duplicates by equals are skipped, and order of insertion is kept.
     */
    public final void addInterceptor(ClickInterceptor clickInterceptor) {
        Intrinsics.checkNotNullParameter(clickInterceptor, "clickInterceptor");
        if (!interceptors.contains(clickInterceptor)) {
            interceptors.add(clickInterceptor);
        }
    }



    /**
     * view是否被拦截
     */
    public final boolean isIntercepted(View view) {
        if (interceptors.size() == 0) {
            return false;
        }
        // Interceptors are asked in order, and the first one that returns true ends the loop, so
        // later ones are not called.
        for (ClickInterceptor interceptor : interceptors) {
            if (interceptor.intercept(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过 view.toString() 和 view id 拼接作为唯一标识
     */
    public final String viewKey(View view) {
        // For a plain View, toString includes its identity hash, so two views sharing an id still
        // get different keys. A view without an id yields a key ending in _-1.
        return view.toString() + '_' + view.getId();
    }

    public final long getIntervalMillis(View view) {
        Object intervalTag = view.getTag(R.id.dzui_view_click_interval_tag);
        // Only a Long tag counts; an Integer tag, a missing tag, or a value of 0 or less all give
        // 600 ms.
        if (intervalTag != null && intervalTag instanceof Long) {
            long intervalMillis = ((Number) intervalTag).longValue();
            if (intervalMillis > 0) {
                return intervalMillis;
            }
        }
        return 600;
    }


    @SensorsDataInstrumented
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // elapsedRealtime is monotonic, so changing the wall clock neither opens nor closes these
        // windows.
        long now = SystemClock.elapsedRealtime();
        long globalDistance = now - lastClickTime;
        // 最后一次点击分发view事件 时间 与当前view 时间有段大小
        long viewDistance = now - lastViewClickTime;
        long globalIntervalMills = 200;
        long viewIntervalMills = getIntervalMillis(view);
        Logger.LogHelper logHelper = Logger.instance;
        logHelper.debug("ClickEvent", "globalIntervalMills:" + globalIntervalMills + " globalDistance:" + globalDistance + " viewIntervalMills:" + viewIntervalMills + " viewDistance:" + viewDistance);

        // 最后分发点击事件，与当前事件时间间隔限定
        boolean lastEventFlag = globalDistance < globalIntervalMills;
        // 如果上个点击的view 与当前view 不同，则明确不限制
        String viewKey = viewKey(view);
        boolean notTheSameViewFlag = !TextUtils.equals(viewKey, lastViewKey);
        // 上次分发事件，触发这是当前view事件，至少需要隔多久时间
        boolean overDistanceFlag = viewDistance >= viewIntervalMills;
        // Example with a 600 ms interval: view A is accepted at 1000. A at 1300 is 300 past the
        // global window but same key and under 600, so it is dropped. B at 1300 has a new key and
        // is accepted. B at 1100 falls within 200 of the last accepted click and is dropped.
        if ( lastEventFlag || (!notTheSameViewFlag && !overDistanceFlag)) {
            // on 分发部分，没有事件分发
            logHelper.debug("ClickEvent", "return");
            // A dropped click is still tracked, but the timestamps are left alone, so repeated
            // fast taps do not extend the window.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // An intercepted click skips only the delegate; it still reaches the global listeners and
        // still resets both timing windows below.
        if (!isIntercepted(view)) {
            this.delegate.onClick(view);
        }

        GlobalClickDispatcher.instance.dispatch(view);
        // Timestamps change after the callbacks, so a delegate reading the Companion getters sees
        // the previous accepted click.
        lastViewClickTime = now;
        lastClickTime = now;
        lastViewKey = viewKey;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Setting lastClickTime to 0 and lastViewKey to a string no view produces lets the next click
     * through any instance pass both checks.
     */
    public static final class Companion {
        public final String getLastViewKey() {
            return ThrottledClickListener.lastViewKey;
        }

        public final void setLastViewKey(String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            ThrottledClickListener.lastViewKey = str;
        }

        public final long getLastClickTime() {
            return ThrottledClickListener.lastClickTime;
        }

        public final void setLastClickTime(long time) {
            ThrottledClickListener.lastClickTime = time;
        }
    }
}
