/*
 * A page-view event for the book detail page that adds the book id, chapter id and route source to
 * the page-type properties it inherits from HivePVTE; each setter returns the same event, so calls
 * can be chained before tracking.
 */
package com.dz.business.track.events.hive;

import app.base.lib.track.event.TrackEventExt;

/**
 * 详情页PV
 */
public final class HiveBookDetailPVTE extends HivePVTE {

    /**
     * 书籍ID
     */
    public final HiveBookDetailPVTE setBookId(String bookId) {
        TrackEventExt.put(this, "bid", bookId);
        return this;
    }

    /**
     * 章节ID
     */
    public final HiveBookDetailPVTE setChapterId(String chapterId) {
        TrackEventExt.put(this, "cid", chapterId);
        return this;
    }

    /**
     * 来源（跳转带来的 routeSource）
     */
    public final HiveBookDetailPVTE setRouteSource(String routeSource) {
        TrackEventExt.put(this, "source", routeSource);
        return this;
    }
}
