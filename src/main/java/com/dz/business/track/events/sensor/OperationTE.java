/*
 * Tracking event for an operation position. Each chained setter writes one snake_case property
 * through TrackEventExt.put and returns the same event, so callers can build the event in a single
 * expression. The resource fields, the recommendation extra info, the item name, the id and the
 * content are all separate keys.
 */
package com.dz.business.track.events.sensor;

import app.base.lib.track.event.BaseTrackEvent;
import app.base.lib.track.event.TrackEventExt;

/**
 * Operation position event (a resource shown or clicked). Each setter writes one property and
 * returns this for chaining.
 */
public final class OperationTE extends BaseTrackEvent {

    public final OperationTE resourceType(String resourceType) {
        TrackEventExt.put(this, "resource_type", resourceType);
        return this;
    }

    public final OperationTE resourceName(String resourceName) {
        TrackEventExt.put(this, "resource_name", resourceName);
        return this;
    }

    public final OperationTE resourceId(String resourceId) {
        TrackEventExt.put(this, "resource_id", resourceId);
        return this;
    }

    /**
     * The recommendation extra info is passed on as one string under recom_extra_info.
     */
    public final OperationTE recomExtraInfo(String recomExtraInfo) {
        TrackEventExt.put(this, "recom_extra_info", recomExtraInfo);
        return this;
    }

    public final OperationTE itemName(String itemName) {
        TrackEventExt.put(this, "item_name", itemName);
        return this;
    }

    /**
     * "id" is a key separate from "resource_id", so setting one does not touch the other.
     */
    public final OperationTE id(String id) {
        TrackEventExt.put(this, "id", id);
        return this;
    }

    public final OperationTE content(String content) {
        TrackEventExt.put(this, "content", content);
        return this;
    }
}
