/*
 * Chapter-start reading event: the ReadingTE keys plus an is_listening flag.
 */
package com.dz.business.track.events.sensor;

import app.track.event.EventParamUtils;

public final class StartReadingChapterTE extends ReadingTE {
    public final StartReadingChapterTE withListening(boolean z) {
        EventParamUtils.put(this, "is_listening", z);
        return this;
    }
}
