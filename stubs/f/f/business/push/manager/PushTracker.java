// Stand-in for the push platform's report tracker (the push vendors' SDKs are not served):
// reports are queued and flush drops them, as no push platform can receive them.
package f.f.business.push.manager;

import java.util.ArrayList;
import java.util.List;

public final class PushTracker {
    private final List<String[]> pending = new ArrayList<>();

    /** Queues a report of a push message of the given source, e.g. type "1" for opened. */
    public synchronized void reportPush(String source, String type) {
        pending.add(new String[]{source, type});
    }

    /** Sends the queued reports. */
    public synchronized void flush() {
        pending.clear();
    }
}
