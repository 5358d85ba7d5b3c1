/*
 * Gives access to a component, looked up from ComponentRegistry, that exposes a test LiveValue of
 * strings.
 */
package app.testing;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

import kotlin.jvm.internal.Intrinsics;

public interface TestService extends ComponentLookup {
    Companion companion = Companion.instance;

    LiveValue<String> test();

    /** The service, as Kotlin callers reach it. */
    static TestService get() {
        return companion.wrap();
    }

    public static final class Companion {
        public static final Companion instance = new Companion();

        /**
         * Looks the component up on every call instead of caching it, and throws if the registry
         * returns null.
         */
        public final TestService wrap() {
            ComponentLookup of = ComponentRegistry.of(TestService.class);
            Intrinsics.checkNotNullExpressionValue(of, "of(this)");
            return (TestService) of;
        }
    }
}
