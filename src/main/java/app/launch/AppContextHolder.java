/*
 * Holds one process-wide application Context. The holder is created lazily with double-checked
 * locking, and a later call can fill in the context if the first call passed null. toString reads
 * a public static field named gitInfo by reflection and returns its text, or an empty string if
 * the lookup fails.
 */
package app.launch;

import android.content.Context;

import java.lang.reflect.Field;

public class AppContextHolder {

    /**
     * Volatile is what makes the double-checked locking in getInstance safe: other threads see
     * either null or a fully built holder.
     */
    public static volatile AppContextHolder instance;

    public Context appContext = null;

    public static AppContextHolder getInstance(Context context) {
        if (null == instance) {
            synchronized (AppContextHolder.class) {
                if (null == instance) {
                    AppContextHolder holder = new AppContextHolder();
                    if (context != null) {
                        holder.appContext = context.getApplicationContext();
                    }
                    instance = holder;
                    return holder;
                }
            }
        }
        // A holder first built with a null context keeps appContext null until some later call
        // passes a non-null context.
        if (null == instance.appContext && context != null) {
            instance.appContext = context.getApplicationContext();
        }
        return instance;
    }

    @Override
    public String toString() {
        try {
            Class<?> buildConfigClass = Class.forName("f.f.d.a");
            Field branch = buildConfigClass.getField("gitInfo");
            branch.setAccessible(true);
            // For a static field the receiver passed to get is ignored, so passing the Class
            // object works.
            return branch.get(buildConfigClass).toString();
        } catch (Exception e) {
            // build info is not available
        }
        return "";
    }
}
