/*
 * Singleton holding RouteIntents under generated ids, so one can be passed to a started activity
 * as a string extra. store puts an intent in and returns its id. take hands the intent back once
 * and removes it, so a second take of the same id returns null.
 */
package router;

import android.os.SystemClock;

import com.dz.foundation.router.RouteIntent;

import java.util.HashMap;
import java.util.UUID;

public class IntentStore {
    public HashMap<String, RouteIntent> intents = new HashMap<>();   //临时存放意图

    public static class SingletonHolder {
        public static final IntentStore instance = new IntentStore();

        public static IntentStore getInstance() {
            return instance;
        }
    }

    public static IntentStore getInstance() {
        return SingletonHolder.getInstance();
    }

    public IntentStore() {
    }

    public RouteIntent take(String intentId) {
        if (intents.containsKey(intentId)) {
            RouteIntent intent = intents.get(intentId);
            remove(intentId);
            return intent;
        }
        return null;
    }

    public String store(RouteIntent intent) {
        // Each call yields a fresh id, even when the same intent is stored twice.
        String id = UUID.randomUUID().toString() + "_" + SystemClock.elapsedRealtime();
        intents.put(id, intent);
        return id;
    }

    public void remove(String intentId) {
        if (intents.containsKey(intentId)) intents.remove(intentId);
    }
}
