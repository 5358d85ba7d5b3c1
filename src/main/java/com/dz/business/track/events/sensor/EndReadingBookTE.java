/*
 * The end-of-book reading event. It adds reading duration and progress rate, boxed as Integer and
 * Float, to the reading properties it inherits from ReadingTE.
 */
package com.dz.business.track.events.sensor;

import app.base.lib.track.event.TrackEventExt;

public final class EndReadingBookTE extends ReadingTE {

    public final EndReadingBookTE setReadingDuration(int val) {
        TrackEventExt.put(this, "reading_duration", Integer.valueOf(val));
        return this;
    }

    public final EndReadingBookTE setRateOfProgress(float val) {
        TrackEventExt.put(this, "rate_of_progress", Float.valueOf(val));
        return this;
    }
}
