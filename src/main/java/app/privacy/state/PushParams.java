package app.privacy.state;

import org.json.JSONObject;

/**
 * The payload of a push message: the route action and its param that the opened link carries,
 * the push id and the source the open is reported under.
 */
public final class PushParams {
    private String pushId;
    private String action;
    private String param;
    private String source;

    /**
     * Reads the payload keys. With reset, a key that is absent clears its field; otherwise the
     * field keeps its value. A JSON object param is kept as its JSON text.
     */
    public final void fromJson(JSONObject json, boolean reset) {
        pushId = read(json, "pushId", pushId, reset);
        action = read(json, "action", action, reset);
        param = read(json, "param", param, reset);
        source = read(json, "source", source, reset);
    }

    private static String read(JSONObject json, String key, String old, boolean reset) {
        Object value = json.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return reset ? null : old;
        }
        return value.toString();
    }

    public final String getPushId() {
        return pushId;
    }

    public final String getAction() {
        return action;
    }

    public final String getParam() {
        return param;
    }

    public final String getSource() {
        return source;
    }
}
