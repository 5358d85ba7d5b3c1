/*
 * An ad event whose setters each write one property under a fixed key and return the same event. A
 * caller chains the setters it needs and then calls the inherited track.
 */
package com.dz.business.track.events.sensor;

import app.base.lib.track.event.BaseTrackEvent;
import app.base.lib.track.event.TrackEventExt;

public final class AdTE extends BaseTrackEvent {

    public final AdTE setAdFrom(String adFrom) {
        TrackEventExt.put(this, "ad_from", adFrom);
        return this;
    }

    public final AdTE setBookId(String bookId) {
        TrackEventExt.put(this, "book_id", bookId);
        return this;
    }

    public final AdTE setAdid(String adid) {
        TrackEventExt.put(this, "adid", adid);
        return this;
    }

    public final AdTE setActionType(String actionType) {
        TrackEventExt.put(this, "action_type", actionType);
        return this;
    }

    public final AdTE setActionPage(String actionPage) {
        TrackEventExt.put(this, "action_page", actionPage);
        return this;
    }

    public final AdTE setAdPlatform(String adPlatform) {
        TrackEventExt.put(this, "ad_platform", adPlatform);
        return this;
    }

    public final AdTE setEventType(String eventType) {
        TrackEventExt.put(this, "event_type", eventType);
        return this;
    }

    /**
     * The error tip passed in is stored under failure_reason.
     */
    public final AdTE setFailureReason(String errorTip) {
        TrackEventExt.put(this, "failure_reason", errorTip);
        return this;
    }

    /**
     * The scene type passed in is stored under show_site.
     */
    public final AdTE setShowSite(String sceneType) {
        TrackEventExt.put(this, "show_site", sceneType);
        return this;
    }

    /**
     * Like the other setters, this passes the value straight to TrackEventExt.put without checking
     * it.
     */
    public final AdTE setTaskId(String taskId) {
        TrackEventExt.put(this, "task_id", taskId);
        return this;
    }


}
