/*
 * A reader page-view event whose common parameters are filled from the ReadingTE reading
 * properties in a single call.
 */
package com.dz.business.track.events.hive;

import com.dz.business.track.events.sensor.ReadingTE;

import app.base.lib.track.event.TrackEventExt;

public final class HiveReaderPVTE extends HivePVTE {

    /**
     * 填充公共参数
     */
    public final HiveReaderPVTE fillFromReading(ReadingTE.ReadingProperties properties) {
        TrackEventExt.put(this, "bid", properties.getBookId());
        // The book id is written twice, under "bid" and under "item_id".
        TrackEventExt.put(this, "item_id", properties.getBookId());
        TrackEventExt.put(this, "cid", properties.getChapterId());
        // The chapter index is zero-based in the properties but sent one-based: index 0 becomes
        // cid_numb 1.
        TrackEventExt.put(this, "cid_numb", Integer.valueOf(properties.getChapterIndex() + 1));
        // ispay is the inverse of isChargeable: a chargeable chapter sends 0 and a free one sends
        // 1.
        TrackEventExt.put(this, "ispay", Integer.valueOf(properties.isChargeable() ^ true ? 1 : 0));
        TrackEventExt.put(this, "on_shelf", properties.isOnShelf());
        applyPType(properties.getSourceJson());
        return this;
    }
}
