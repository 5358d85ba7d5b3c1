// Stand-in for me.jessyan autosize (not served by any registry here): the members the app calls.
package me.jessyan.autosize;

import android.app.Activity;

/** Adapts every activity to the global design size. */
public class DefaultAutoAdaptStrategy implements AutoAdaptStrategy {
    @Override
    public void applyAdapt(Object target, Activity activity) {
        AutoSize.autoConvertDensityOfGlobal(activity);
    }
}
