/*
 * A push event that records what happened to a push (action, job and jump type) and what the push
 * was (id, title, content and type). Each value is stored under its own key by a chained setter
 * that returns the event.
 */
package com.dz.business.track.events.sensor;

import app.base.lib.track.event.BaseTrackEvent;
import app.base.lib.track.event.TrackEventExt;

/**
 * 推送
 */
public final class PushActionTE extends BaseTrackEvent {

    /**
     * Push 动作类型
     */
    public final PushActionTE setAction(String action) {
        // The action is a free string here and is stored as given, with no mapping to other
        // values.
        TrackEventExt.put(this, "action", action);
        return this;
    }

    /**
     * 任务 id
     */
    public final PushActionTE setJobId(String jobId) {
        TrackEventExt.put(this, "job_id", jobId);
        return this;
    }

    /**
     * Push 跳转方式
     */
    public final PushActionTE setJumpType(String jumpType) {
        TrackEventExt.put(this, "jump_type", jumpType);
        return this;
    }

    /**
     * Push 内容
     */
    public final PushActionTE setPushContent(String pushContent) {
        TrackEventExt.put(this, "push_content", pushContent);
        return this;
    }

    /**
     * Push ID
     */
    public final PushActionTE setPushId(String pushId) {
        // Uses the same push_id key as HivePushTE.
        TrackEventExt.put(this, "push_id", pushId);
        return this;
    }

    /**
     * Push 标题
     */
    public final PushActionTE setPushTitle(String pushTitle) {
        TrackEventExt.put(this, "push_title", pushTitle);
        return this;
    }

    /**
     * Push 类型
     */
    public final PushActionTE setPushType(String pushType) {
        // The push type is stored under push_type, separate from the jump type above.
        TrackEventExt.put(this, "push_type", pushType);
        return this;
    }

}
