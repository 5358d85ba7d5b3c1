/*
 * Builds a position show or click event in one property map. On track, it hands that map to either
 * the show event or the click event from DzTrackEvents. Setters write fixed keys, and short
 * aliases forward to the set-prefixed methods. parseScheme derives the content id and type from a
 * routing URL, and setTacticInfo copies a user tactic bean. The action property picks the target:
 * "show" goes to the show event, and any other value, including none, goes to the click event.
 */
package com.dz.business.track.events.sensor;

import android.os.Bundle;

import androidx.annotation.IntRange;

import com.dz.business.base.data.bean.UserTacticInfoBean;
import com.dz.business.track.events.DzTrackEvents;
import com.dz.platform.common.router.SchemeRouter;

import app.base.lib.track.event.BaseTrackEvent;
import app.base.lib.track.event.TrackEventExt;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PositionActionTE extends BaseTrackEvent {

    public final PositionActionTE setAction(@IntRange(from = 1, to = 2) int action) {
        // Only 1 maps to "show". Every other value, including 2 or a value outside the annotated
        // range, becomes "click". IntRange is a lint hint and is not checked at run time.
        TrackEventExt.put(this, "action", action == 1 ? "show" : "click");
        return this;
    }

    /** The chained forms the reader's book end calls. */
    public final PositionActionTE action(int action) {
        // Same as setAction, but without the range annotation.
        return setAction(action);
    }

    public final PositionActionTE positionName(String positionName) {
        TrackEventExt.put(this, "position_name", positionName);
        return this;
    }

    public final PositionActionTE bookId(String bookId) {
        return setBookId(bookId);
    }

    public final PositionActionTE bookName(String bookName) {
        return setBookName(bookName);
    }

    public final PositionActionTE userTacticInfo(UserTacticInfoBean userTacticInfoBean) {
        // Forwards to setTacticInfo, so a null bean leaves the event unchanged.
        return setTacticInfo(userTacticInfoBean);
    }

    public final PositionActionTE title(String title) {
        return setTitle(title);
    }

    public final PositionActionTE contentId(String contentId) {
        return setContentId(contentId);
    }

    public final PositionActionTE contentName(String contentName) {
        return setContentName(contentName);
    }

    public final PositionActionTE contentType(String contentType) {
        return setContentType(contentType);
    }

    public final PositionActionTE setPtype(String ptype) {
        TrackEventExt.put(this, "ptype", ptype);
        return this;
    }

    public final PositionActionTE setEleContent(String eleContent) {
        TrackEventExt.put(this, "ele_content", eleContent);
        return this;
    }

    public final PositionActionTE setEleParamType(String eleParamType) {
        TrackEventExt.put(this, "ele_param_type", eleParamType);
        return this;
    }

    public final PositionActionTE setEleParamValue(String eleParamValue) {
        TrackEventExt.put(this, "ele_param_value", eleParamValue);
        return this;
    }

    /**
     * otype_id and otype_type are set here, while otype_name comes only from setTacticInfo.
     */
    public final PositionActionTE setOtypeId(String otypeId) {
        TrackEventExt.put(this, "otype_id", otypeId);
        return this;
    }

    public final PositionActionTE setOtypeType(String otypeType) {
        TrackEventExt.put(this, "otype_type", otypeType);
        return this;
    }

    public final PositionActionTE setBookId(String bookId) {
        TrackEventExt.put(this, "book_id", bookId);
        return this;
    }

    public final PositionActionTE setBookName(String bookName) {
        TrackEventExt.put(this, "book_name", bookName);
        return this;
    }

    public final PositionActionTE setContentId(String contentId) {
        TrackEventExt.put(this, "content_id", contentId);
        return this;
    }

    public final PositionActionTE setContentName(String contentName) {
        TrackEventExt.put(this, "content_name", contentName);
        return this;
    }

    public final PositionActionTE setContentType(String contentType) {
        TrackEventExt.put(this, "content_type", contentType);
        return this;
    }

    public final PositionActionTE setTitle(String title) {
        TrackEventExt.put(this, "title", title);
        return this;
    }

    public final PositionActionTE setActivityId(String activityId) {
        TrackEventExt.put(this, "activity_id", activityId);
        return this;
    }

    /**
     * 从跳转链接中取出 bookId 和 action 作为内容 id 和类型
     */
    public final PositionActionTE parseScheme(String url) {
        // Example: a URL whose parsed extras hold bookId "123" and whose action is "x" gives
        // content_id "123" and content_type "x". A URL that parseUri cannot parse leaves both
        // values null.
        String bookId = null;
        SchemeRouter.UriInfo uriInfo = SchemeRouter.parseUri(url);
        if (uriInfo != null) {
            Bundle bundle = uriInfo.extras;
            // If the URI has no extras, the id stays null, but the action is still read below.
            bookId = bundle == null ? null : bundle.getString("bookId");
        }
        // Both setters run even when parsing gave null, so whatever TrackEventExt.put does with
        // null applies to content_id and content_type.
        setContentId(bookId);
        setContentType(uriInfo != null ? uriInfo.action : null);
        return this;
    }

    public final PositionActionTE setTacticInfo(UserTacticInfoBean userTacticInfoBean) {
        // A null bean returns at once and writes no tactic keys.
        if (userTacticInfoBean == null) {
            return this;
        }
        // Each bean field falls back to an empty string, so once a bean is given, all five tactic
        // keys are always written.
        String groupId = userTacticInfoBean.getGroupId();
        if (groupId == null) {
            groupId = "";
        }
        TrackEventExt.put(this, "tactics_group_id", groupId);
        String groupName = userTacticInfoBean.getGroupName();
        if (groupName == null) {
            groupName = "";
        }
        TrackEventExt.put(this, "tactics_group_name", groupName);
        String optName = userTacticInfoBean.getOptName();
        if (optName == null) {
            optName = "";
        }
        // The bean's opt name is stored under otype_name.
        TrackEventExt.put(this, "otype_name", optName);
        String tacticId = userTacticInfoBean.getTacticId();
        if (tacticId == null) {
            tacticId = "";
        }
        TrackEventExt.put(this, "tactics_id", tacticId);
        String tacticName = userTacticInfoBean.getTacticName();
        if (tacticName == null) {
            tacticName = "";
        }
        TrackEventExt.put(this, "tactics_name", tacticName);

        return this;
    }

    /**
     * 按 action 转发给曝光或点击事件上报
     */
    @Override
    public void track() {
        // The whole property map is copied into the target event, so every key set here, including
        // action, is sent by that event.
        HashMap<String, Object> action = getProperties();
        // A missing action is not equal to "show", so an event that never called setAction is sent
        // as a click.
        if (Intrinsics.areEqual(getProperties().get("action"), "show")) {
            BaseTrackEvent event = DzTrackEvents.Companion.getInstance().getPositionShowEvent();
            // putAll overwrites any keys of the same name already in the target event's
            // properties.
            event.getProperties().putAll(action);
            // This event's own super.track is never called; only the event it forwards to is sent.
            event.track();
        } else {
            BaseTrackEvent event = DzTrackEvents.Companion.getInstance().getPositionClickEvent();
            event.getProperties().putAll(action);
            event.track();
        }
    }

}
