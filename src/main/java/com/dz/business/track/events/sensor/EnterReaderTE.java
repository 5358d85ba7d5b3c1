/*
 * The enter-reader event. It adds the reader's display settings and first-read flags to the
 * ReadingTE properties; each setter writes one key and returns the event.
 */
package com.dz.business.track.events.sensor;

import app.base.lib.track.event.TrackEventExt;

public final class EnterReaderTE extends ReadingTE {

    /**
     * Takes the color style name, which is stored under bg_color.
     */
    public final EnterReaderTE setBgColor(String colorStyleName) {
        TrackEventExt.put(this, "bg_color", colorStyleName);
        return this;
    }

    /**
     * book_is_first and is_first_time_read come from separate calls; neither value is derived from
     * the other here.
     */
    public final EnterReaderTE setBookIsFirst(boolean isFirst) {
        TrackEventExt.put(this, "book_is_first", Boolean.valueOf(isFirst));
        return this;
    }

    public final EnterReaderTE setIsFirstTimeRead(boolean isFirst) {
        TrackEventExt.put(this, "is_first_time_read", Boolean.valueOf(isFirst));
        return this;
    }

    public final EnterReaderTE setFontSize(String fontSize) {
        TrackEventExt.put(this, "font_size", fontSize);
        return this;
    }

    public final EnterReaderTE setPageTurning(String pageTurning) {
        TrackEventExt.put(this, "page_turning", pageTurning);
        return this;
    }

    public final EnterReaderTE setTone(String tone) {
        TrackEventExt.put(this, "tone", tone);
        return this;
    }

}
