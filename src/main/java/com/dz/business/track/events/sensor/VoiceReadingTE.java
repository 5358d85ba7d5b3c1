/*
 * Listening-mode reading event adding voice settings and timing keys to the ReadingTE ones. Each
 * method writes one key and returns the event. The class is not final, and VoiceErrorTE extends
 * it.
 */
package com.dz.business.track.events.sensor;

import app.track.event.EventParamUtils;

public class VoiceReadingTE extends ReadingTE {
    /**
     * Returns the VoiceReadingTE type, so on a VoiceErrorTE a chain loses the error methods after
     * this call; call those first.
     */
    public final VoiceReadingTE withVoiceType(String str) {
        EventParamUtils.put(this, "voice_type", str);
        return this;
    }

    public final VoiceReadingTE withAction(String str) {
        EventParamUtils.put(this, "action", str);
        return this;
    }

    /**
     * Times are boxed Long values, so a null argument reaches EventParamUtils.put unchanged.
     */
    public final VoiceReadingTE withApiEndTime(Long l) {
        EventParamUtils.put(this, "api_end_time", l);
        return this;
    }

    public final VoiceReadingTE withEndTime(Long l) {
        EventParamUtils.put(this, "end_time", l);
        return this;
    }

    public final VoiceReadingTE withResEndTime(Long l) {
        EventParamUtils.put(this, "res_end_time", l);
        return this;
    }

    public final VoiceReadingTE withSpeed(String str) {
        EventParamUtils.put(this, "speed", str);
        return this;
    }

    public final VoiceReadingTE withStartTime(Long l) {
        EventParamUtils.put(this, "start_time", l);
        return this;
    }

    /**
     * timing is a plain int, unlike the Long time stamps.
     */
    public final VoiceReadingTE withTiming(int i) {
        EventParamUtils.put(this, "timing", i);
        return this;
    }

    public final VoiceReadingTE withTone(String str) {
        EventParamUtils.put(this, "tone", str);
        return this;
    }
}
