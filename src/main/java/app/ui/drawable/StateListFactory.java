/*
 * Entry point whose builder returns a new, empty StateListDrawable on each build, with no states
 * added.
 */
package app.ui.drawable;

import android.graphics.drawable.StateListDrawable;

public class StateListFactory {

    public static StateListBuilder create() {
        return new StateListBuilder();
    }

    public static class StateListBuilder {
        public StateListDrawable build() {
            StateListDrawable stateListDrawable = new StateListDrawable();

            return stateListDrawable;
        }
    }
}
