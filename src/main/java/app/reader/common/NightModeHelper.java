package app.reader.common;

import com.dz.foundation.base.module.AppModule;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NightModeHelper {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        // True when the system night mode bits are set to "night yes"
        public final boolean isNightMode() {
            // 48 masks the night bits and 32 means night. Both "no" and "undefined" count as day,
            // and the application configuration is read.
            return (AppModule.INSTANCE.getResources().getConfiguration().uiMode & 48) == 32;
        }
    }
}
