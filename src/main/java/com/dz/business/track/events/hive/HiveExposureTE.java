/*
 * Reports one exposure or one click of a content item described by a SourceNode, with track tag
 * 105. The setters choose the action ("1" for exposure, "2" for click) and store the node.
 * buildJson copies the node's strategy fields into the event properties and its channel, column
 * and content fields into the base parameters. track sends every click. It sends an exposure only
 * if the node's tag is not already in the shared exposedTags set, and that set is emptied once it
 * holds more than 5000 tags.
 */
package com.dz.business.track.events.hive;

import com.dz.business.track.trace.SourceNode;

import app.device.Logger;
import app.device.ServerTime;
import app.base.lib.track.event.TrackEventExt;
import com.dz.business.track.trace.RouteBeanProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 曝光、点击事件上报
 */
public final class HiveExposureTE extends HiveTE {

    /**
     * Static, so deduplication spans every HiveExposureTE instance for the life of the process
     * until track clears it. It holds the tags of exposures already sent.
     */
    public static final Set<String> exposedTags = new LinkedHashSet<>();

    /**
     * Stays empty until one of the setters runs; track treats any value other than "1" as a click
     * and sends it without deduplication.
     */
    public String actionType = "";

    /**
     * While this is null, track sends nothing and buildJson adds no node fields.
     */
    public SourceNode sourceNode;

    @Override
    public int getTrackTag() {
        return 105;
    }

    public final HiveExposureTE setSourceNodeForExposure(SourceNode sourceNode) {
        this.actionType = "1";
        this.sourceNode = sourceNode;
        return this;
    }

    public final HiveExposureTE setSourceNodeForClick(SourceNode sourceNode) {
        // The click is recorded with the trace reporter here, when the setter is called, rather
        // than in track, so it is recorded even if track never runs.
        RouteBeanProvider.TraceReporter.recordClick(sourceNode);
        this.actionType = "2";
        this.sourceNode = sourceNode;
        return this;
    }

    /** The same as setSourceNodeForExposure and setSourceNodeForClick, under the names some cells call. */
    public final HiveExposureTE sourceNode(SourceNode sourceNode) {
        return setSourceNodeForExposure(sourceNode);
    }

    public final HiveExposureTE show(SourceNode sourceNode) {
        return setSourceNodeForExposure(sourceNode);
    }

    public final HiveExposureTE click(SourceNode sourceNode) {
        return setSourceNodeForClick(sourceNode);
    }

    @Override
    public JSONObject buildJson() {
        SourceNode sourceNode = this.sourceNode;
        if (sourceNode != null) {
            // The strategy fields go into the event properties through TrackEventExt, not into the
            // parameter map built further down.
            TrackEventExt.put(this, "log_id", sourceNode.getLogId());
            TrackEventExt.put(this, "strategy_id", sourceNode.getStrategyId());
            TrackEventExt.put(this, "exp_id", sourceNode.getExpId());
            TrackEventExt.put(this, "strategy_name", sourceNode.getStrategyName());
        }
        SourceNode sourceNode5 = this.sourceNode;
        if (sourceNode5 != null) {
            sourceNode5.getLogId();
        }
        Map map = buildBaseParams();
        SourceNode sourceNode6 = this.sourceNode;
        if (sourceNode6 != null) {
            map.put("origin", sourceNode6.getOrigin());
            map.put("action", this.actionType);
            map.put("channel_id", sourceNode6.getChannelId());
            map.put("channel_pos", sourceNode6.getChannelPos());
            map.put("channel_name", sourceNode6.getChannelName());
            map.put("column_id", sourceNode6.getColumnId());
            map.put("column_pos", sourceNode6.getColumnPos());
            map.put("column_name", sourceNode6.getColumnName());
            map.put("content_id", sourceNode6.getContentId());
            map.put("content_pos", sourceNode6.getContentPos());
            map.put("content_name", sourceNode6.getContentName());
            map.put("content_type", sourceNode6.getContentType());
            // 没有触发时间时取当前时间
            map.put("trigger_time",
                    sourceNode6.getTriggerTime$track_release() > 0L
                            ? sourceNode6.getTriggerTime$track_release()
                            : ServerTime.instance.currentTimeMillis());
        }
        return new JSONObject((Map<?, ?>) map);
    }

    @Override
    public void track() {
        SourceNode sourceNode = this.sourceNode;
        if (sourceNode != null) {
            if (Intrinsics.areEqual(this.actionType, "1")) {
                Set<String> set = exposedTags;
                // 同一内容的曝光只上报一次
                if (!set.contains(sourceNode.getTag())) {
                    // The tag is added before super.track runs, so a later exposure with the same
                    // tag is dropped even if this one is never sent.
                    set.add(sourceNode.getTag());
                    Logger.LogHelper logHelper = Logger.instance;
                    String contentName = null;
                    SourceNode sourceNode2 = this.sourceNode;
                    if (sourceNode2 != null) {
                        contentName = sourceNode2.getContentName();
                    }
                    if (contentName == null) {
                        contentName = "";
                    }
                    logHelper.debug("source曝光", contentName);
                    super.track();
                }
                // Checked after every exposure attempt. When the 5001st distinct tag is added, the
                // whole set is cleared, so items already exposed can be reported again.
                if (set.size() > 5000) {
                    set.clear();
                }
            } else {
                // Clicks, and any actionType other than "1", skip the exposedTags check and are
                // sent every time.
                super.track();
            }
        }
    }
}
