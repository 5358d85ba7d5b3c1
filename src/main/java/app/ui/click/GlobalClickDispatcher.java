/*
 * Process-wide registry of click listeners. ThrottledClickListener notifies it after every click
 * it lets through, even when an interceptor stopped the page's own handler.
 */
package app.ui.click;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class GlobalClickDispatcher {

    /**
     * Single shared instance; the listener list itself is static, so all callers see the same
     * entries.
     */
    public static final GlobalClickDispatcher instance = new GlobalClickDispatcher();
    /**
     * Has no locking, and this class offers no removal.
     */
    public static ArrayList<View.OnClickListener> listeners = new ArrayList<>();

    public final void addListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        // A listener already present by equals is ignored, so registering it twice still calls it
        // once per click.
        if (!listeners.contains(onClickListener)) {
            listeners.add(onClickListener);
        }
    }

    public final void dispatch(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // With no listeners registered, a dispatch returns at once.
        if (listeners.size() == 0) {
            return;
        }
        // Listeners are called in insertion order. A listener must not register another during
        // dispatch, because the for-each iterator would then throw
        // ConcurrentModificationException.
        for (View.OnClickListener onClickListener : listeners) {
            onClickListener.onClick(view);
        }
    }
}
