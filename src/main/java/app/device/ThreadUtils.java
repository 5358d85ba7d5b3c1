/*
 * Tells whether the calling thread runs the main Looper.
 */
package app.device;

import android.os.Looper;

/**
 * 线程相关工具类
 */
public final class ThreadUtils {

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
