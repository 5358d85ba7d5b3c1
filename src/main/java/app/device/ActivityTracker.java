/*
 * Tracks the app's activities through the Application lifecycle callbacks, once register has been
 * called with the application. Each created activity is pushed onto a static list in creation
 * order and dropped when it is destroyed, so the end of the list holds the newest. A counter of
 * started-but-not-stopped activities decides whether the app is in the foreground. Its
 * transitions, and each resume, are forwarded to the dispatch methods of ActivityListeners.
 * Lookups by class name, by id or by tag from UiIdentifiable all read the same list.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so zero means no
     * activity is visible.
     */
    public static int startedCount;
    /**
     * Set when the started count drops to zero and cleared on the next start, so it marks a return
     * from the background.
     */
    public static boolean inBackground;
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    // Other names callers reach the tracker under.
    public static final ActivityTracker instance = INSTANCE;
    public static final ActivityTracker Companion = INSTANCE;
    public static List<Activity> activityStack = new ArrayList<>();

    public final void finishAll() {
        // Pops from the newest entry down and removes each one before finishing it, so the later
        // onActivityDestroyed finds nothing left to remove.
        while (activityStack.size() > 0) {
            Activity activity = activityStack.remove(activityStack.size() - 1);
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public final Activity getActivity(String className) {
        if (className == null) {
            return null;
        }
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activityStack.get(i);
            // Compares the full class name taken from the component, such as a.b.MainActivity, and
            // returns the oldest match.
            if (className.equals(activity.getComponentName().getClassName())) {
                return activity;
            }
        }
        return null;
    }

    public final List<Activity> getActivitiesByUiTag(String uiTag) {
        List<Activity> list = new ArrayList<>();
        for (Activity activity : activityStack) {
            // Activities that do not implement UiIdentifiable fall back to their class name as
            // tag, so this collects every listed instance of one class.
            if (uiTag.equals(INSTANCE.getUiTag(activity))) {
                list.add(activity);
            }
        }
        return list;
    }

    public final Activity getActivityByUiId(String uiId) {
        if (uiId != null) {
            for (Activity activity : activityStack) {
                if (uiId.equals(INSTANCE.getUiId(activity))) {
                    return activity;
                }
            }
        }
        return null;
    }

    public final Activity findActivityByUiId(String uiId) {
        return getActivityByUiId(uiId);
    }

    public final int getActivityCount() {
        return activityStack.size();
    }

    /**
     * Returns null when the list is empty, and -1 from indexOf when the list is non-empty but
     * lacks the activity.
     */
    public final Integer getActivityIndex(Activity activity) {
        if (activityStack.size() > 0) {
            return activityStack.indexOf(activity);
        }
        return null;
    }

    public final String getUiId(Activity activity) {
        if (activity instanceof UiIdentifiable) {
            return ((UiIdentifiable) activity).getUiId();
        }
        // The fallback is the class name, '@' and the hex hash code, so it names the instance and
        // not just its class.
        return UiIdentifiable.HELPER.defaultUiId(activity);
    }

    public final String getUiTag(Activity activity) {
        if (activity instanceof UiIdentifiable) {
            return ((UiIdentifiable) activity).getUiTag();
        }
        return UiIdentifiable.HELPER.defaultUiTag(activity);
    }

    // 从栈顶开始查找第一个未结束的 Activity
    public final Activity getTopActivity() {
        // Skips activities that are finishing or destroyed but still listed, since removal only
        // happens in onActivityDestroyed. Returns null if none remain.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    public final void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public final boolean isAppInForeground() {
        return startedCount > 0;
    }

    public final void notifyResume(Activity activity) {
        ActivityListeners.INSTANCE.dispatchEnter(activity);
    }

    public final void notifyRefresh(Activity activity) {
        ActivityListeners.INSTANCE.dispatchRefresh(activity);
    }

    public final void notifyLeave(Activity activity) {
        ActivityListeners.INSTANCE.dispatchLeave(activity);
    }

    public final void pushActivity(Activity activity) {
        if (activityStack.contains(activity)) {
            return;
        }
        activityStack.add(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        pushActivity(activity);
        Logger.LogHelper log = Logger.instance;
        log.debug("LocalActivityMgr", activity + "   create");
        log.debug("LocalActivityMgr", "\u5bb9\u5668\u91ccactivity \u7684\u6570\u91cf\uff1a=" + getActivityCount() + "\u4e2a");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
        Logger.LogHelper log = Logger.instance;
        log.debug("LocalActivityMgr", activity + "     Destroyed");
        log.debug("LocalActivityMgr", "\u5bb9\u5668\u91ccactivity \u7684\u6570\u91cf\uff1a=" + getActivityCount() + " \u4e2a");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.instance.debug("LocalActivityMgr", activity + "   onActivityPaused");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.instance.debug("LocalActivityMgr", activity + "   onActivityResumed");
        notifyResume(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.LogHelper log = Logger.instance;
        log.debug("LocalActivityMgr", activity + "   onActivityStarted");
        // Only the first start after the count was zero counts as the app coming forward. onLeave
        // is dispatched only if an earlier stop had set inBackground, so the very first launch
        // sends nothing.
        if (startedCount == 0) {
            log.debug("onActivityStarted", "\u5e94\u7528\u524d\u53f0 activity = " + activity);
            if (inBackground) {
                notifyLeave(activity);
            }
        }
        inBackground = false;
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.LogHelper log = Logger.instance;
        log.debug("LocalActivityMgr", activity + "   onActivityStopped");
        // Pre-decrement, so the check sees the count after this stop and onRefresh fires once,
        // when the last visible activity stops. Example: with two started, the stops take the
        // count from 2 to 1 and then from 1 to 0, and only the second stop dispatches.
        if (--startedCount == 0) {
            inBackground = true;
            notifyRefresh(activity);
            log.debug("LocalActivityMgr", activity + "   onActivityStopped \u5e94\u7528\u540e\u53f0");
        }
    }

    public final void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
