/*
 * Voice-reading error event adding error_code, error_msg and content to the VoiceReadingTE keys.
 */
package com.dz.business.track.events.sensor;

import app.track.event.EventParamUtils;

public final class VoiceErrorTE extends VoiceReadingTE {
    public final VoiceErrorTE withErrorCode(String str) {
        EventParamUtils.put(this, "error_code", str);
        return this;
    }

    /**
     * Alias of withErrorCode, writing the same error_code key.
     */
    public final VoiceErrorTE withCode(String code) {
        return withErrorCode(code);
    }

    /**
     * Alias of withErrorMsg, writing the same error_msg key.
     */
    public final VoiceErrorTE withMsg(String msg) {
        return withErrorMsg(msg);
    }

    public final VoiceErrorTE withErrorMsg(String str) {
        EventParamUtils.put(this, "error_msg", str);
        return this;
    }

    /** The listening menu reports its showing with its content. */
    public final VoiceErrorTE setContent(String str) {
        // Despite its set prefix it returns this, so it chains like the with methods.
        EventParamUtils.put(this, "content", str);
        return this;
    }
}
