package app.common.util;

/**
 * Source of a host that overrides the server domain in debug builds. This build configures none,
 * so DomainManager falls back to its saved or default host.
 */
public final class DebugHostUtil {
    public static final Companion companion = new Companion();

    public static final class Companion {
        public final String getDebugHost() {
            return null;
        }
    }
}
