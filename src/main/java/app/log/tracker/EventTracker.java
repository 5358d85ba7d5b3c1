/*
 * Hands analytics events to Tracker through one shared instance: track passes the event name and
 * its JSON properties on unchanged to trackToSensor.
 */
package app.log.tracker;

import com.dz.business.track.tracker.Tracker;

import org.json.JSONObject;

/**
 * 日志上报：事件交给数据上报（神策）
 */
public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventName, JSONObject properties) {
        Tracker.INSTANCE.trackToSensor(eventName, properties);
    }
}
