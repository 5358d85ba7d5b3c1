/*
 * Handles the web bridge module "Log" and routes two actions to analytics. "trackToSensor"
 * forwards an event name and a parameter object to Tracker. "trackHivePv" fills a page-view event
 * with a page type and flattened string parameters before tracking it. Both parse the params as a
 * JSON object and send an empty response only after tracking; a JSONException from malformed
 * params propagates out of handle before any response.
 */
package app.jsbridge2;

import com.dz.business.track.events.DzTrackEvents;
import com.dz.business.track.events.hive.HivePVTE;
import com.dz.business.track.tracker.Tracker;

import app.jsbridge.api.JsHandler;
import app.jsbridge.api.JsInvocation;
import app.jsbridge.api.JsResult;

import app.track.event.EventParamUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackJsHandler implements JsHandler {
    @Override
    public String getName() {
        return "Log";
    }

    @Override
    public boolean handle(JsInvocation jsInvokeRequest, JsResult jsInvokeResponse) throws JSONException {
        Intrinsics.checkNotNullParameter(jsInvokeRequest, "jsInvokeRequest");
        Intrinsics.checkNotNullParameter(jsInvokeResponse, "jsInvokeResponse");
        String action = jsInvokeRequest.action;
        // Unknown actions return false without touching the response.
        if (Intrinsics.areEqual(action, "trackToSensor")) {
            handleTrackToSensor(jsInvokeRequest, jsInvokeResponse);
            return true;
        } else if (!Intrinsics.areEqual(action, "trackHivePv")) {
            return false;
        } else {
            handleTrackHivePv(jsInvokeRequest, jsInvokeResponse);
            return true;
        }
    }

    public final void handleTrackToSensor(JsInvocation jsInvocation, JsResult jsResult) throws JSONException {
        JSONObject jSONObject = new JSONObject(jsInvocation.params);
        // optString gives "" when "event" is missing, so an event with an empty name is still
        // passed to Tracker.
        String optString = jSONObject.optString("event");
        JSONObject optJSONObject = jSONObject.optJSONObject("eventParam");
        // optJSONObject returns null when the key is missing or not an object; an empty object is
        // used instead so Tracker always gets parameters.
        if (optJSONObject == null) {
            optJSONObject = new JSONObject();
        }
        Tracker tracker = Tracker.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(optString, "eventName");
        Intrinsics.checkNotNullExpressionValue(optJSONObject, "eventParam");
        tracker.trackToSensor(optString, optJSONObject);
        jsResult.respondEmpty();
    }

    public final void handleTrackHivePv(JsInvocation jsInvocation, JsResult jsResult) throws JSONException {
        JSONObject jSONObject = new JSONObject(jsInvocation.params);
        String optString = jSONObject.optString("pType");
        JSONObject optJSONObject = jSONObject.optJSONObject("extParam");
        HivePVTE hivePVTE = DzTrackEvents.Companion.getInstance().getHivePvEvent();
        Intrinsics.checkNotNullExpressionValue(optString, "pType");
        hivePVTE.setPType(optString);
        if (optJSONObject != null) {
            Iterator<String> keys = optJSONObject.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "keys");
            while (keys.hasNext()) {
                String next = keys.next();
                // Every value is coerced to text, e.g. 3 becomes "3" and a nested object becomes
                // its JSON string.
                String optString2 = optJSONObject.optString(next);
                Intrinsics.checkNotNullExpressionValue(next, "key");
                EventParamUtils.put(hivePVTE, next, optString2);
            }
        }
        // Without extParam, only pType is set before tracking.
        hivePVTE.track();
        jsResult.respondEmpty();
    }
}
