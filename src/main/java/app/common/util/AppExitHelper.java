/*
 * Shuts the app down in three ordered steps: it tells the module manager the app is exiting,
 * finishes every tracked activity, and then ends the process.
 */
package app.common.util;

import com.dz.foundation.base.module.ModuleManager;

import app.device.ActivityTracker;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppExitHelper {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The module callback and activity cleanup must run before System.exit, because no code
         * after the exit call gets to run.
         */
        public final void quitApp() {
            ModuleManager.INSTANCE.onAppExit();
            ActivityTracker.instance.finishAll();
            System.exit(0);
            // System.exit does not return normally, so this line runs only if exit somehow comes
            // back; the method then fails instead of carrying on.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
    }
}
