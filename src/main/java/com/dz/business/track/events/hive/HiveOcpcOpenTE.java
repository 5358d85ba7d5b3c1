/*
 * An event that writes a book id under "bid" and a chapter id under "cid" in its properties,
 * keeping the track tag and JSON building it inherits from HiveTE.
 */
package com.dz.business.track.events.hive;

import app.base.lib.track.event.TrackEventExt;

public final class HiveOcpcOpenTE extends HiveTE {

    /**
     * 书籍ID
     */
    public final HiveOcpcOpenTE setBookId(String bookId) {
        TrackEventExt.put(this, "bid", bookId);
        return this;
    }

    /**
     * 章节ID
     */
    public final HiveOcpcOpenTE setChapterId(String chapterId) {
        TrackEventExt.put(this, "cid", chapterId);
        return this;
    }
}
