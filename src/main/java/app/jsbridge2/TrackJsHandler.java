package app.jsbridge2;

import com.dz.business.track.events.DzTrackEvents;
import com.dz.business.track.events.hive.HivePVTE;
import com.dz.business.track.tracker.Tracker;

import app.jsbridge.api.JsHandler;
import app.jsbridge.api.JsInvocation;
import app.jsbridge.api.JsResult;

import app.track.event.EventParamUtils;

import g.y.c.Intrinsics;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackJsHandler implements JsHandler {
    @Override
    public String getName() {
        return "Log";
    }

    /**
     * Only "trackToSensor" and "trackHivePv" are claimed here. Any other action returns false and
     * is left to other handlers.
     */
    @Override
    public boolean handle(JsInvocation jsInvokeRequest, JsResult jsInvokeResponse) throws JSONException {
        Intrinsics.e(jsInvokeRequest, "jsInvokeRequest");
        Intrinsics.e(jsInvokeResponse, "jsInvokeResponse");
        String action = jsInvokeRequest.action;
        if (Intrinsics.a(action, "trackToSensor")) {
            handleTrackToSensor(jsInvokeRequest, jsInvokeResponse);
            return true;
        } else if (!Intrinsics.a(action, "trackHivePv")) {
            return false;
        } else {
            handleTrackHivePv(jsInvokeRequest, jsInvokeResponse);
            return true;
        }
    }

    public final void handleTrackToSensor(JsInvocation jsInvocation, JsResult jsResult) throws JSONException {
        // Params must be a JSON object string, or the constructor throws JSONException out of
        // handle. optString yields "" when "event" is absent.
        JSONObject jSONObject = new JSONObject(jsInvocation.params);
        String optString = jSONObject.optString("event");
        JSONObject optJSONObject = jSONObject.optJSONObject("eventParam");
        Tracker tracker = Tracker.instance;
        Intrinsics.d(optString, "eventName");
        Intrinsics.d(optJSONObject, "eventParam");
        tracker.trackEvent(optString, optJSONObject);
        jsResult.respondEmpty();
    }

    public final void handleTrackHivePv(JsInvocation jsInvocation, JsResult jsResult) throws JSONException {
        JSONObject jSONObject = new JSONObject(jsInvocation.params);
        String optString = jSONObject.optString("pType");
        JSONObject optJSONObject = jSONObject.optJSONObject("extParam");
        // Every extParam entry is added as a string. optString turns non-string values, such as
        // numbers or nested objects, into their text form.
        HivePVTE hivePVTE = DzTrackEvents.Companion.getVoiceErrorEvent().getHivePvEvent();
        Intrinsics.d(optString, "pType");
        hivePVTE.setPType(optString);
        if (optJSONObject != null) {
            Iterator<String> keys = optJSONObject.keys();
            Intrinsics.d(keys, "keys");
            while (keys.hasNext()) {
                String next = keys.next();
                String optString2 = optJSONObject.optString(next);
                Intrinsics.d(next, "key");
                EventParamUtils.addParam(hivePVTE, next, optString2);
            }
        }
        // Tracking happens only after pType and all extra params are set, and the reply follows
        // the tracking call.
        hivePVTE.track();
        jsResult.respondEmpty();
    }
}
