/*
 * Logging front end that writes to Android's Log only while a static enabled flag is on. The flag
 * starts off, so nothing is written until setEnabled(true). The static methods on Logger and the
 * methods of LogHelper all read and write that one flag, so turning it on through any entry point
 * turns it on for all. Companion extends LogHelper only so that its instances expose the same
 * methods.
 */
package app.device;

import android.util.Log;

/**
 * 日志管理工具类
 */
public final class Logger {
    public static boolean enabled;
    public static final LogHelper instance = new LogHelper();
    // Other names callers reach the same logger under.
    public static final Companion INSTANCE = new Companion();
    public static final Companion Companion = INSTANCE;
    public static final Companion companion = INSTANCE;

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setEnabled(boolean value) {
        Logger.enabled = value;
    }

    /**
     * 全局静态方法
     */
    public static final void logDebug(String tag, String msg) {
        instance.debug(tag, msg);
    }

    public static final void logError(String tag, String msg) {
        instance.error(tag, msg);
    }

    public static final void logInfo(String tag, String msg) {
        instance.info(tag, msg);
    }

    /** Short forms callers use: d and debug log at debug level, i at info level. */
    public static void d(String tag, String msg) {
        instance.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        instance.debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        instance.error(tag, msg);
    }

    public static void e(String tag, String msg) {
        instance.error(tag, msg);
    }

    /**
     * Prints through Throwable.printStackTrace, which goes to standard error rather than Log, and
     * only while logging is enabled.
     */
    public static void printError(Throwable error) {
        instance.printStackTrace(error);
    }

    public static void info(String tag, String msg) {
        instance.info(tag, msg);
    }

    public static void i(String tag, String msg) {
        instance.info(tag, msg);
    }

    public static final void logThrowable(Throwable error) {
        instance.printStackTrace(error);
    }

    public static class LogHelper {

        public LogHelper() {
            super();
        }

        public final void debug(String tag, String msg) {
            // Each level checks the flag on every call, so toggling it at runtime takes effect
            // from the next message.
            if (Logger.isEnabled()) {
                Log.d(tag, msg);
            }
        }

        public final void d(String tag, String msg) {
            debug(tag, msg);
        }

        public final void logDebug(String tag, String msg) {
            debug(tag, msg);
        }

        /**
         * Alias of setEnabled. It changes the shared static flag, not state held by this instance.
         */
        public final void setEnable(boolean value) {
            setEnabled(value);
        }

        public final void error(String tag, String msg) {
            if (Logger.isEnabled()) {
                Log.e(tag, msg);
            }
        }

        public final void info(String tag, String msg) {
            if (Logger.isEnabled()) {
                Log.i(tag, msg);
            }
        }

        public final boolean isEnabled() {
            return Logger.isEnabled();
        }

        public final void printStackTrace(Throwable tr) {
            if (Logger.isEnabled()) {
                tr.printStackTrace();
            }
        }

        public final void setEnabled(boolean value) {
            Logger.setEnabled(value);
        }
    }

    /**
     * The INSTANCE, Companion and companion fields all hold one instance of this class, separate
     * from the LogHelper in instance but sharing its flag.
     */
    public static final class Companion extends LogHelper {
    }
}
