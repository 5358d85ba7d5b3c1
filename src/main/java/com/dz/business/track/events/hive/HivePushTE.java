/*
 * A push event that adds the push id under "push_id" to the properties it inherits from HiveTE.
 */
package com.dz.business.track.events.hive;

import app.base.lib.track.event.TrackEventExt;

public final class HivePushTE extends HiveTE {
    /**
     * 推送ID
     */
    public final HivePushTE setPushId(String pushId) {
        TrackEventExt.put(this, "push_id", pushId);
        return this;
    }
}
