package app.common.util;

/** The channel the build ships with, used when no other channel source has one. */
public final class ChannelDefaults {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final String getDefaultChannel() {
            return "default";
        }
    }
}
