/*
 * Wraps a request failure together with its DataRequest and turns the cause into a user-facing
 * message. The constructor copies a code from an HttpCodeException or ResponseCodeException cause
 * into errorCode, and setErrorCode can replace it later. getMessage picks its text by the type of
 * the cause. The isX methods let callers branch on the same causes without reading the message.
 */
package com.dz.foundation.network.requester;

import android.net.ParseException;
import android.text.TextUtils;

import com.dz.foundation.network.DataRequest;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONException;

public final class RequestException extends Exception {

    public static final Companion Companion = new Companion(null);
    private static final int BAD_GATEWAY = 502;
    private static final int FORBIDDEN = 403;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int UNAUTHORIZED = 401;
    private final DataRequest<?> dataRequest;
    /**
     * Stays null unless the cause carries a code or setErrorCode is called.
     */
    private Integer errorCode;

    public RequestException(Throwable cause, DataRequest<?> dataRequest) {
        super(cause);
        Intrinsics.checkNotNullParameter(dataRequest, "dataRequest");
        this.dataRequest = dataRequest;
        if (cause instanceof HttpCodeException) {
            this.errorCode = ((HttpCodeException) cause).getCode();
        } else if (cause instanceof ResponseCodeException) {
            this.errorCode = ((ResponseCodeException) cause).getCode();
        }
    }

    public final DataRequest<?> getDataRequest() {
        return this.dataRequest;
    }

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getMessage() {
        String str;
        Throwable cause = getCause();
        // JSON and parse failures get the cause message placed in front of the fixed fallback
        // text; for example, a cause message of "bad" yields "bad" followed by that text.
        if ((cause instanceof JSONException) || (cause instanceof ParseException)) {
            str = Intrinsics.stringPlus(cause.getMessage(), "网络异常，请稍后重试");
        } else if ((cause instanceof ConnectException) || (cause instanceof SocketTimeoutException) || (cause instanceof UnknownHostException) || (cause instanceof IOException) || (cause instanceof HttpCodeException)) {
            str = "网络异常，请稍后重试";
        } else {
            // Other causes, such as a ResponseCodeException, show their own message. A missing
            // cause, or a null or empty message, falls back to the fixed text.
            if (cause == null) {
                str = null;
            } else {
                str = cause.getMessage();
            }
            if (TextUtils.isEmpty(str)) {
                str = "网络异常，请稍后重试";
            }
        }
        // Every branch above leaves str non-null, so this check passes.
        Intrinsics.checkNotNull(str);
        return str;
    }

    public final boolean isHttpCodeException() {
        return getCause() instanceof HttpCodeException;
    }

    /**
     * This test covers a different set of causes from getMessage. InterruptedIOException covers
     * SocketTimeoutException, and SSLException is counted, but a plain IOException or an
     * HttpCodeException is not.
     */
    public final boolean isNetWorkError() {
        Throwable cause = getCause();
        return (cause instanceof ConnectException) || (cause instanceof SocketTimeoutException) || (cause instanceof UnknownHostException) || (cause instanceof InterruptedIOException) || (cause instanceof SSLException);
    }

    public final boolean isResponseCodeException() {
        return getCause() instanceof ResponseCodeException;
    }

    public final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
