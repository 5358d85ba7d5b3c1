/*
 * A page click event that describes the clicked element by page type, element id and content, with
 * optional book, rank, channel, column and button context. Each setter writes one key and returns
 * the event for chaining.
 */
package com.dz.business.track.events.sensor;

import app.base.lib.track.event.BaseTrackEvent;
import app.base.lib.track.event.TrackEventExt;

public final class PageClickTE extends BaseTrackEvent {

    /**
     * Stored under ptype, the same key PositionActionTE and HivePVTE use for the page type.
     */
    public final PageClickTE setPtype(String ptype) {
        TrackEventExt.put(this, "ptype", ptype);
        return this;
    }

    /**
     * ele_id identifies the element and ele_content below carries its text; they are set by
     * separate calls.
     */
    public final PageClickTE setEleId(String eleId) {
        TrackEventExt.put(this, "ele_id", eleId);
        return this;
    }

    public final PageClickTE setEleContent(String eleContent) {
        TrackEventExt.put(this, "ele_content", eleContent);
        return this;
    }

    public final PageClickTE setBookId(String bookId) {
        TrackEventExt.put(this, "book_id", bookId);
        return this;
    }

    public final PageClickTE setBookName(String bookName) {
        TrackEventExt.put(this, "book_name", bookName);
        return this;
    }

    /**
     * Each piece of context from here down is written only when its own setter is called.
     */
    public final PageClickTE setRankType(String rankType) {
        TrackEventExt.put(this, "rank_type", rankType);
        return this;
    }

    public final PageClickTE setTitle(String title) {
        TrackEventExt.put(this, "title", title);
        return this;
    }

    public final PageClickTE setChannelId(String channelId) {
        TrackEventExt.put(this, "channel_id", channelId);
        return this;
    }

    public final PageClickTE setChannelName(String channelName) {
        TrackEventExt.put(this, "channel_name", channelName);
        return this;
    }

    public final PageClickTE setColumnId(String columnId) {
        TrackEventExt.put(this, "column_id", columnId);
        return this;
    }

    public final PageClickTE setColumnName(String columnName) {
        TrackEventExt.put(this, "column_name", columnName);
        return this;
    }

    /**
     * The button function is a free string stored under button_function.
     */
    public final PageClickTE setButtonFunction(String buttonFunction) {
        TrackEventExt.put(this, "button_function", buttonFunction);
        return this;
    }

}
