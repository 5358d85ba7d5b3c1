// Stand-in for me.jessyan autosize (not served by any registry here): the members the app calls.
package me.jessyan.autosize;

import android.app.Activity;

public interface AutoAdaptStrategy {
    void applyAdapt(Object target, Activity activity);
}
