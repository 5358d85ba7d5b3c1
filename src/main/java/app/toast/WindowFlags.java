/*
 * Applies window flag 8 both as value and as mask, so only that bit changes.
 */
package app.toast;

import android.view.Window;

public class WindowFlags {
    public static void applyAltFocusable(Window window) {
        window.setFlags(8, 8);
    }
}
