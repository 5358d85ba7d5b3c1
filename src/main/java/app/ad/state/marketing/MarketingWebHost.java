/*
 * Lets callers reach the marketing web component through ComponentRegistry and read its pending
 * action, a LiveValue holding a no-argument function.
 */
package app.ad.state.marketing;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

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
     * Resolved once when the interface is initialized, whereas getInstance() asks the registry on
     * every call.
     */
    MarketingWebHost instance = (MarketingWebHost) ComponentRegistry.of(MarketingWebHost.class);

    @NotNull
    LiveValue<Function0<Unit>> getPendingAction();

    static MarketingWebHost getInstance() {
        return Companion.instance.getInstance();
    }

    public static final class Companion {
        @NotNull
        public static final Companion instance = new Companion();

        @NotNull
        public final MarketingWebHost getInstance() {
            // checkNotNullExpressionValue throws if the registry returns null, so callers never
            // receive null here.
            ComponentLookup of = ComponentRegistry.of(MarketingWebHost.class);
            Intrinsics.checkNotNullExpressionValue(of, "of(this)");
            return (MarketingWebHost) of;
        }
    }
}
