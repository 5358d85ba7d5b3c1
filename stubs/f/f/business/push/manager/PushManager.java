// Stand-in for the push platform's manager (the push vendors' SDKs are not served): hands out
// the one push report tracker.
package f.f.business.push.manager;

public final class PushManager {
    public static final Companion companion = new Companion();

    private static final PushManager INSTANCE = new PushManager();

    private final PushTracker tracker = new PushTracker();

    public PushTracker getTracker() {
        return tracker;
    }

    public static final class Companion {
        public PushManager getInstance() {
            return INSTANCE;
        }
    }
}
