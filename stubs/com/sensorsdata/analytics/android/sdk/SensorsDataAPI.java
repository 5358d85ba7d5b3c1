// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android), which is not served:
// it keeps the events it is given in memory so the app's tracking path runs.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    /** Events tracked so far: each holds "event" (the name) and "properties". */
    public final List<JSONObject> events = new ArrayList<>();
    public String loginId;
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    /** No static common properties are registered by the app, so there is nothing to clear. */
    public void clearSuperProperties() {
    }

    public void flush() {
    }

    public void ignoreView(View view) {
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        this.dynamicSuperProperties = properties;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        try {
            JSONObject all = new JSONObject();
            if (dynamicSuperProperties != null && dynamicSuperProperties.getDynamicSuperProperties() != null) {
                JSONObject dynamic = dynamicSuperProperties.getDynamicSuperProperties();
                for (java.util.Iterator<String> it = dynamic.keys(); it.hasNext(); ) {
                    String key = it.next();
                    all.put(key, dynamic.get(key));
                }
            }
            if (properties != null) {
                for (java.util.Iterator<String> it = properties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    all.put(key, properties.get(key));
                }
            }
            events.add(new JSONObject().put("event", eventName).put("properties", all));
        } catch (Exception ignored) {
        }
    }

    public void trackViewAppClick(View view, JSONObject properties) {
        track("$AppClick", properties);
    }
}
