/*
 * The end-of-chapter reading event, which extends ReadingTE with duration, progress, rating and
 * listening properties. Each setter boxes its primitive, stores it under a fixed key and returns
 * the same event for chaining.
 */
package com.dz.business.track.events.sensor;

import app.base.lib.track.event.TrackEventExt;

public final class EndReadingChapterTE extends ReadingTE {
    public final EndReadingChapterTE setReadingDuration(int imt) {
        TrackEventExt.put(this, "reading_duration", Integer.valueOf(imt));
        return this;
    }

    public final EndReadingChapterTE setRateOfProgress(float val) {
        TrackEventExt.put(this, "rate_of_progress", Float.valueOf(val));
        return this;
    }

    /**
     * is_score, is_show_score and score are set by separate calls; nothing here keeps them
     * consistent with each other.
     */
    public final EndReadingChapterTE setIsScore(boolean val) {
        TrackEventExt.put(this, "is_score", Boolean.valueOf(val));
        return this;
    }

    public final EndReadingChapterTE setIsShowScore(boolean val) {
        TrackEventExt.put(this, "is_show_score", Boolean.valueOf(val));
        return this;
    }

    public final EndReadingChapterTE setScore(int val) {
        TrackEventExt.put(this, "score", Integer.valueOf(val));
        return this;
    }

    /**
     * The listening flag and the voice type are independent setters, and neither one sets the
     * other.
     */
    public final EndReadingChapterTE setIsListening(boolean val) {
        TrackEventExt.put(this, "is_listening", Boolean.valueOf(val));
        return this;
    }

    public final EndReadingChapterTE setVoiceType(String val) {
        TrackEventExt.put(this, "voice_type", val);
        return this;
    }
}
