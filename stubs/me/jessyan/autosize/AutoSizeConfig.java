// Stand-in for me.jessyan autosize (not served by any registry here): the members the app calls.
package me.jessyan.autosize;

import android.app.Activity;

/** Holds the adapt strategy and the activities adaptation is stopped for. */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private AutoAdaptStrategy autoAdaptStrategy = new DefaultAutoAdaptStrategy();
    private final java.util.Set<Activity> stopped = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setAutoAdaptStrategy(AutoAdaptStrategy strategy) {
        autoAdaptStrategy = strategy;
        return this;
    }

    public AutoAdaptStrategy getAutoAdaptStrategy() {
        return autoAdaptStrategy;
    }

    public void stop(Activity activity) {
        stopped.add(activity);
    }
}
