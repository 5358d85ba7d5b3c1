package app.testing;

import app.component.ComponentLookup;
import app.component.ComponentRegistry;
import app.component.LiveValue;

import g.e_2;
import g.y.c.s;

@e_2
public interface TestService extends ComponentLookup {
    Companion companion = Companion.instance;

    LiveValue<String> test();

    @e_2
    public static final class Companion {
        public static final Companion instance = new Companion();

        public final TestService wrap() {
            // Looked up on every call rather than cached, so each call goes through the registry.
            ComponentLookup of = ComponentRegistry.of(TestService.class);
            s.d(of, "of(this)");
            return (TestService) of;
        }
    }
}
