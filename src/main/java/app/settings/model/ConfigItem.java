/*
 * Mutable holder for one settings entry: a nullable path, a long timeMillis value defaulting to 0,
 * an enabled flag defaulting to false and a label defaulting to empty.
 */
package app.settings.model;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigItem {
    public String path;
    public long timeMillis;
    public boolean enabled = false;
    public String label = "";

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String label) {
        // Null is rejected here with an exception, though the public field itself can still be
        // assigned directly.
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        this.label = label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final long getTimeMillis() {
        return this.timeMillis;
    }

    public final void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
