/*
 * Carries a code with a message for a failure reported in a response; RequestException copies the
 * code and shows this message directly.
 */
package com.dz.foundation.network.requester;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseCodeException extends Exception {

    private final int code;

    public ResponseCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        // Throws on a null message, so getMessage never returns null.
        Intrinsics.checkNotNull(message);
        return message;
    }
}
