/*
 * Small value and window-coordinate helpers for fast scrolling.
 */
package app.ui.fastscroll;

import android.view.View;

public class FastScrollUtils {

    /**
     * The order is value, max, min: clamp(5, 3, 1) gives 3, and if min exceeds max the result is
     * max.
     */
    public static float clamp(float v, float max, float min) {
        return Math.min(Math.max(v, min), max);
    }

    public static float getWindowX(View view) {
        int[] location = new int[2];
        location[0] = (int) view.getX();
        ((View) view.getParent()).getLocationInWindow(location);
        // getLocationInWindow overwrites the preset entry, so the result is the parent's window
        // coordinate plus the view's own offset.
        return location[0] + view.getX();
    }

    public static float getWindowY(View view) {
        int[] location = new int[2];
        location[1] = (int) view.getY();
        ((View) view.getParent()).getLocationInWindow(location);
        return location[1] + view.getY();
    }
}
