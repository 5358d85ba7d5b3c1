/*
 * Entry point whose builder returns a fresh GradientDrawable with default settings on each build.
 */
package app.ui.drawable;

import android.graphics.drawable.GradientDrawable;

public class GradientDrawableFactory {
    public static GradientBuilder builder() {
        return new GradientBuilder();
    }

    public static class GradientBuilder {
        /**
         * The builder holds no state, so repeated builds return independent drawables.
         */
        public GradientDrawable build() {
           GradientDrawable drawable = new GradientDrawable();
            return drawable;
        }

    }
}
