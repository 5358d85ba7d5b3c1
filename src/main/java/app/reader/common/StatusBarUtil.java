/*
 * Chooses system UI visibility flags for an activity's decor view from a mode number and a light
 * flag. setStatusBarMode may override the mode in multi-window, and applyUiVisibility then picks
 * the matching flag builder. Each builder starts from a base that depends on API level and adds
 * 8192 only when the flag is true on API 23 and above. enableFullScreen separately adjusts window
 * flags, the action bar and the background.
 */
package app.reader.common;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.device.DeviceUtils;

public class StatusBarUtil {
    /**
     * Does nothing when the view's context is not itself an Activity instance, for example a
     * wrapped context.
     */
    public static void setStatusBarModeForView(View view, int i, boolean z) {
        Context context = view.getContext();
        if (context instanceof Activity) {
            setStatusBarMode((Activity) context, i, z);
        }
    }

    public static void setStatusBarMode(Activity activity, int i, boolean z) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        // In multi-window mode the immersive flags are always used
        applyUiVisibility(window, (Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode()) ? 2 : i, z);
    }

    // Mode 0: default, 1: stable, 2: immersive; any other mode clears the flags
    public static void applyUiVisibility(Window window, int i, boolean z) {
        window.getDecorView().setSystemUiVisibility(i == 0 ? getDefaultUiFlags(z) : i == 1 ? getStableUiFlags(z) : i == 2 ? getImmersiveFlags(z) : 0);
    }

    /**
     * Example on API 23 with z true: 5888 | 6 | 8192 = 14086; with z false it is 5894. It differs
     * from getImmersiveFlags only by the extra bit 2.
     */
    public static int getStableUiFlags(boolean z) {
        int i = Build.VERSION.SDK_INT >= 19 ? 5888 : 1792;
        int i2 = 4 | 2;
        int i3 = !z || Build.VERSION.SDK_INT < 23 ? i2 : i2 | 8192;
        return i | i3;
    }

    public static int getImmersiveFlags(boolean z) {
        int i = Build.VERSION.SDK_INT >= 19 ? 5888 : 1792;
        int i2 = 4;
        if (z && Build.VERSION.SDK_INT >= 23) {
            i2 = 4 | 8192;
        }
        return i | i2;
    }

    /**
     * Uses the same base as the other builders, but adds bit 4 only when the model check below
     * passes.
     */
    public static int getDefaultUiFlags(boolean z) {
        int i = 1792;
        if (Build.VERSION.SDK_INT >= 19) {
            i = 5888;
        }
        // The status bar is hidden only on models that DeviceUtils reports as blocked.
        if (DeviceUtils.isBlockedModel()) {
            i |= 4;
        }
        return z && Build.VERSION.SDK_INT >= 23 ? i | 8192 : i;
    }

    /**
     * Any exception is swallowed, so a partly applied setup can remain. Below API 18 only the
     * window background is cleared; on API 28 and above the cutout mode is also set.
     */
    public static void enableFullScreen(Activity activity) {
        try {
            int i = Build.VERSION.SDK_INT;
            if (i >= 18) {
                Window window = activity.getWindow();
                window.setFlags(16777216, 16777216);
                ActionBar actionBar = activity.getActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
                if (i >= 28) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.layoutInDisplayCutoutMode = 1;
                    window.setAttributes(attributes);
                }
            }
            activity.getWindow().setBackgroundDrawable(null);
        } catch (Exception unused) {
        }
    }
}
