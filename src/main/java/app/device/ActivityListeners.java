/*
 * Keeps listeners for activity events grouped by a string tag, and sends each event to all of
 * them. ActivityTracker's lifecycle callbacks call the three dispatch methods, while registration
 * and removal only edit the shared static map. Dispatch walks the tags in the order each was first
 * added, then each tag's listeners in registration order.
 */
package app.device;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ActivityListeners {
    public static final ActivityListeners INSTANCE = new ActivityListeners();
    /**
     * Static and shared across the app. A tag's list is created on its first add and stays as an
     * entry, possibly empty, after removeListener or clearListeners.
     */
    public static final Map<String, List<ActivityListener>> listenersByTag = new LinkedHashMap<>();

    /**
     * 标签化管理，用此接口进行注册
     */
    public final void addListener(String tag, ActivityListener listener) {
        List<ActivityListener> list = listenersByTag.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            listenersByTag.put(tag, list);
        }
        // Adding the same listener twice under one tag is ignored, but under two tags it is stored
        // twice and called twice for each event.
        if (list.contains(listener)) {
            return;
        }
        list.add(listener);
    }

    public final void dispatchEnter(Activity context) {
        // Listeners must not add or remove listeners from inside a callback, because these
        // for-each loops over the map and the list would then throw
        // ConcurrentModificationException.
        for (Map.Entry<String, List<ActivityListener>> entry : listenersByTag.entrySet()) {
            List<ActivityListener> list = entry.getValue();
            if (list == null) {
                continue;
            }
            for (ActivityListener listener : list) {
                listener.onEnter(context);
            }
        }
    }

    public final void dispatchRefresh(Activity context) {
        for (Map.Entry<String, List<ActivityListener>> entry : listenersByTag.entrySet()) {
            List<ActivityListener> list = entry.getValue();
            if (list == null) {
                continue;
            }
            for (ActivityListener listener : list) {
                listener.onRefresh(context);
            }
        }
    }

    public final void dispatchLeave(Activity context) {
        for (Map.Entry<String, List<ActivityListener>> entry : listenersByTag.entrySet()) {
            List<ActivityListener> list = entry.getValue();
            if (list == null) {
                continue;
            }
            for (ActivityListener listener : list) {
                listener.onLeave(context);
            }
        }
    }

    public final void removeListener(ActivityListener listener) {
        // Removes the listener from every tag, not just from one.
        for (Map.Entry<String, List<ActivityListener>> entry : listenersByTag.entrySet()) {
            List<ActivityListener> list = entry.getValue();
            if (list != null && list.contains(listener)) {
                list.remove(listener);
            }
        }
    }

    public final void clearListeners(String tag) {
        List<ActivityListener> list = listenersByTag.get(tag);
        if (list != null) {
            list.clear();
        }
    }

    public interface ActivityListener {

        void onEnter(Activity context);

        void onLeave(Activity context);

        void onRefresh(Activity context);
    }
}
