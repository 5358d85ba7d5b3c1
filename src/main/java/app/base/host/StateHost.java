/*
 * Defines shared host state as observable LiveValue fields (refreshing and visibility flags plus
 * total and unread counts), with the implementation found through ComponentRegistry.
 */
package app.base.host;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

import kotlin.jvm.internal.Intrinsics;

public interface StateHost extends ComponentLookup {

    public static final StateHostHolder HOLDER = StateHostHolder.INSTANCE;

    static StateHost holder() {
        return HOLDER.resolveHost();
    }

    public static final class StateHostHolder {
        public static final StateHostHolder INSTANCE = new StateHostHolder();

        public final StateHost resolveHost() {
            // Looked up again on every holder() call; a null lookup fails the not-null check
            // before the cast.
            ComponentLookup lookup = ComponentRegistry.of(StateHost.class);
            Intrinsics.checkNotNullExpressionValue(lookup, "of(this)");
            return (StateHost) lookup;
        }
    }

    LiveValue<Boolean> isRefreshing();

    LiveValue<Boolean> isVisible();

    LiveValue<Integer> getTotalCount();

    LiveValue<Integer> getUnreadCount();
}
