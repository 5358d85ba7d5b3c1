package app.ad.state.marketing;

import app.main.foundation.component.ComponentLookup;
import app.main.foundation.component.ComponentRegistry;
import app.main.foundation.component.LiveValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 营销-broad-web
 * {@link ComponentRegistry#of(Class)}
 */
public interface MarketingWebHost extends ComponentLookup {
    @NotNull
    public static final Companion companion = Companion.instance;

    /**
     * Holds a no-argument action.
     */
    @NotNull
    LiveValue<Function0<Unit>> getPendingAction();

    public static final class Companion {
        @NotNull
        public static final Companion instance = new Companion();

        /**
         * Looks the component up on every call. It fails at once if ComponentRegistry.of returns
         * null, instead of returning null.
         */
        @NotNull
        public final MarketingWebHost getInstance() {
            ComponentLookup of = ComponentRegistry.of(MarketingWebHost.class);
            Intrinsics.checkNotNullExpressionValue(of, "of(this)");
            return (MarketingWebHost) of;
        }
    }
}
