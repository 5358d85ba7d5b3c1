/*
 * Base for events that report where a user came from: applySourceNode copies every field of a
 * parsed SourceNode into the event's parameters, one key per field. ReadingTE reaches it after
 * parsing a JSON string.
 */
package com.dz.business.track.events.sensor;

import com.dz.business.track.trace.SourceNode;

import app.track.event.EventParamUtils;
import app.core.lib.track.event.TrackEvent;

public abstract class SourceTE extends TrackEvent {
    /**
     * Writes seventeen keys, from origin to trigger_time, each straight from the node's getter; a
     * null node writes nothing. Positions go out as strings and trigger_time as the node's long
     * value, for example 0 when it was never set.
     */
    public final void applySourceNode(SourceNode sourceNode) {
        if (sourceNode != null) {
            EventParamUtils.put(this, "origin", sourceNode.getOrigin());
            EventParamUtils.put(this, "origin_name", sourceNode.getOriginName());
            EventParamUtils.put(this, "channel_id", sourceNode.getChannelId());
            EventParamUtils.put(this, "channel_pos", sourceNode.getChannelPos());
            EventParamUtils.put(this, "channel_name", sourceNode.getChannelName());
            EventParamUtils.put(this, "column_id", sourceNode.getColumnId());
            EventParamUtils.put(this, "column_pos", sourceNode.getColumnPos());
            EventParamUtils.put(this, "column_name", sourceNode.getColumnName());
            EventParamUtils.put(this, "content_id", sourceNode.getContentId());
            EventParamUtils.put(this, "content_pos", sourceNode.getContentPos());
            EventParamUtils.put(this, "content_name", sourceNode.getContentName());
            EventParamUtils.put(this, "content_type", sourceNode.getContentType());
            EventParamUtils.put(this, "log_id", sourceNode.getLogId());
            EventParamUtils.put(this, "exp_id", sourceNode.getExpId());
            EventParamUtils.put(this, "strategy_id", sourceNode.getStrategyId());
            EventParamUtils.put(this, "strategy_name", sourceNode.getStrategyName());
            EventParamUtils.put(this, "trigger_time", sourceNode.getTriggerTime$track_release());
        }
    }
}
