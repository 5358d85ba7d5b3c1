/*
 * Singleton that shows toast dialogs, keeping one ToastDialog per activity key in
 * dialogContainers. show takes the pending message and the top activity, drops expired messages,
 * moves to the UI thread if needed, closes dialogs of other activities, and reuses or creates the
 * dialog for this activity. A dialog is closed and forgotten when its activity stops.
 * dismissCurrent also zeroes the pending message's duration.
 */
package app.toast;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dz.foundation.base.module.AppModule;

import app.device.ActivityTracker;
import app.device.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ToastManager {
    /**
     * Last message given to setPendingMessage; show reads it, and it is cleared once it has
     * expired or dismissCurrent runs.
     */
    public ToastMessage pendingMessage;
    /**
     * Keys come from buildActivityKey of the owning activity; an entry leaves the map only through
     * dismissToastDialog.
     */
    public HashMap<String, ToastDialog> dialogContainers = new HashMap<>();
    /**
     * Does nothing on dismiss; removal from the map happens in dismissToastDialog instead.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    };

    public final ToastDialog createDialog(Activity activity) {
        ToastDialog dialog = new ToastDialog(activity);
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    public final void dismissOthers(String toastDialogUIId) {
        Logger.logDebug("ToastAlert", "dismissOtherDialog:" + toastDialogUIId);
        if (dialogContainers == null) {
            return;
        }
        if (dialogContainers.size() == 0) {
            return;
        }
        // Iterates over a copy of the keys because dismissToastDialog removes map entries during
        // the loop; iterating keySet directly would throw ConcurrentModificationException.
        Iterator<String> iterator = new ArrayList<>(dialogContainers.keySet()).iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!TextUtils.equals(key, toastDialogUIId)) {
                dismissToastDialog(key);
            }
        }
    }

    public final void dismissToastDialog(String toastDialogUIId) {
        try {
            // Any exception here, including one from dismiss, is caught and dropped, so callers
            // never see a failure.
            Logger.logDebug("ToastAlert", "dismissToastDialog:" + toastDialogUIId + "  dialogContainer=" + dialogContainers.toString());
            if (dialogContainers == null) {
                return;
            }
            if (!dialogContainers.containsKey(toastDialogUIId)) {
                return;
            }
            ToastDialog dialog = dialogContainers.get(toastDialogUIId);
            if (dialog != null) {
                dialog.dismiss();
                // The entry is removed as soon as dismiss starts, so a later show for the same
                // activity creates a fresh dialog.
                dialogContainers.remove(toastDialogUIId);
                Logger.logDebug("ToastAlert", "dismissToastDialog: remove " + toastDialogUIId);
            }
        } catch (Exception e) {
        }
    }

    public void dismissCurrent() {
        Activity topActivity = ActivityTracker.INSTANCE.getTopActivity();
        // With no top activity nothing is dismissed and the pending message stays set.
        if (topActivity == null) return;
        String activityUIId = buildActivityKey(topActivity);
        dismissToastDialog(activityUIId);
        // This activity's dialog is closed first, and then every other key is closed as well.
        dismissOthers(activityUIId);
        if (pendingMessage != null) {
            // A zero duration makes getRemainingDuration return 0, so a later show of the same
            // object stops at the expiry check.
            pendingMessage.setDuration(0);
            pendingMessage = null;
        }
    }

    /**
     * Runs on the UI thread; a destroyed or finishing activity is skipped so no dialog is attached
     * to a dying window.
     */
    public final void doShow(final Activity topActivity, final ToastMessage toastMessage) {
        Logger.logDebug("ToastAlert", "doShowOnMainThread:toastMessage:" + toastMessage.getText());
        if (topActivity == null) return;
        Logger.logDebug("ToastAlert", "doShowOnMainThread:topActivity:" + topActivity.getClass().getName());
        if (topActivity.isDestroyed()) {
            Logger.logDebug("ToastAlert", "doShowOnMainThread:topActivity:" + topActivity.getClass().getName() + " isDestroyed");
            return;
        }
        if (topActivity.isFinishing()) {
            Logger.logDebug("ToastAlert", "doShowOnMainThread:topActivity:" + topActivity.getClass().getName() + " isFinishing");
            return;
        }
        final String activityKey = buildActivityKey(topActivity);
        Logger.logDebug("ToastAlert", "doShowOnMainThread:activityUIId:" + activityKey);
        // Keeps toasts on the current activity only, by closing dialogs left on other activities
        // before showing here.
        dismissOthers(activityKey);
        ToastDialog dialog = dialogContainers.get(activityKey);
        Logger.logDebug("ToastAlert", "doShowOnMainThread:dialogContainer:" + dialogContainers.toString());
        // Reusing the dialog means a second toast on the same activity replaces the first message,
        // and show reschedules the timeout for the new one.
        if (dialog == null) {
            dialog = createDialog(topActivity);
            dialogContainers.put(activityKey, dialog);
        }
        dialog.setMessage(toastMessage).show();
    }

    public final String buildActivityKey(Activity topActivity) {
        // For example, a com.a.Main instance with hash 31 gives Activity_com.a.Main@1f, so two
        // instances of one class get different keys.
        return "Activity_" + topActivity.getClass().getName() + "@" + Integer.toHexString(topActivity.hashCode());
    }

    public final boolean isMainThread() {
        // A thread without a Looper gets null here and counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Synchronized with show, so a message set on one thread is seen by the show that follows.
     */
    public synchronized ToastManager setPendingMessage(ToastMessage toastMessage) {
        this.pendingMessage = toastMessage;
        return this;
    }

    public synchronized void show() {
        showInternal(ActivityTracker.INSTANCE.getTopActivity(), this.pendingMessage);
    }

    /**
     * Runs with the monitor held; off the main thread doShow is posted, so it runs after the lock
     * is released.
     */
    public final synchronized void showInternal(final Activity activity, final ToastMessage toastMessage) {
        Logger.logDebug("ToastAlert", "show size:" + this.dialogContainers.size());
        if (toastMessage == null) {
            return;
        }
        long remainingDuration = toastMessage.getRemainingDuration();
        Logger.logDebug("ToastAlert", "show remainDuration:" + remainingDuration);
        // An expired or zero-duration message is cleared and dropped instead of briefly flashing a
        // dialog.
        if (remainingDuration <= 0) {
            this.pendingMessage = null;
            return;
        }
        if (!isMainThread()) {
            // Off the main thread with no activity there is nowhere to post, so the call does
            // nothing.
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doShow(activity, toastMessage);
                }
            });
        } else {
            doShow(activity, toastMessage);
        }
    }

    public ToastManager() {
        // Needs the Application at construction; if it is null, the stop hook is never registered
        // and dialogs are not closed on stop.
        final Application application = AppModule.INSTANCE.getApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    // A stopped activity's dialog is closed and forgotten, so toasts do not linger
                    // after leaving a screen.
                    dismissToastDialog(buildActivityKey(activity));
                }
            });
        }
    }

    /**
     * Holder idiom: the instance is built when Holder is first used, which happens on the first
     * getInstance call.
     */
    public static class Holder {
        public static ToastManager instance = new ToastManager();

        public static ToastManager getInstance() {
            return instance;
        }
    }

    public static ToastManager getInstance() {
        return Holder.getInstance();
    }
}
