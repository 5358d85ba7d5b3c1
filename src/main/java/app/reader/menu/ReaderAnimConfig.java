/*
 * Describes one animation option: its AnimType, a display label and an enabled flag.
 */
package app.reader.menu;

import kotlin.jvm.internal.Intrinsics;

import reader.xo.config.AnimType;

public final class ReaderAnimConfig {
    public boolean enabled;
    /**
     * Starts as COVER, with an empty label and the option disabled.
     */
    public AnimType animType = AnimType.COVER;
    public String label = "";

    public final AnimType getAnimType() {
        return this.animType;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setAnimType(AnimType animType) {
        // Kotlin null check; passing null throws before the field changes.
        Intrinsics.checkNotNullParameter(animType, "<set-?>");
        this.animType = animType;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The turn-page item reads the flag as enable and the label as name. */
    public final boolean getEnable() {
        return this.enabled;
    }

    /**
     * setEnable and setEnabled write the same field, just as getName and getLabel read the one
     * label.
     */
    public final void setEnable(boolean enable) {
        this.enabled = enable;
    }

    public final String getName() {
        return this.label;
    }

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.label = str;
    }
}
