// Stand-in for me.jessyan autosize (not served by any registry here): the members the app calls.
package me.jessyan.autosize;

import android.app.Activity;

/**
 * The library rescales the display density to a design width; this stand-in keeps the system
 * density, so screens lay out in plain dp.
 */
public final class AutoSize {
    private AutoSize() {
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
    }
}
