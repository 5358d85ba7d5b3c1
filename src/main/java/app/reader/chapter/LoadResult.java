/*
 * Carries the outcome of a chapter load: a status fixed at construction, plus an optional chapter,
 * message and request exception. getMessage turns a failure into user-facing text.
 */
package app.reader.chapter;

import com.dz.foundation.network.requester.RequestException;

import kotlin.jvm.internal.Intrinsics;

public final class LoadResult {
    public ChapterInfo chapter;
    public RequestException exception;
    public String message;
    public final int status;

    public LoadResult(int status) {
        this.status = status;
    }

    public final ChapterInfo getChapter() {
        return this.chapter;
    }

    public final RequestException getException() {
        return this.exception;
    }

    /**
     * A non-null exception takes priority over the stored message. A network error gives one fixed
     * text and any other exception gives a second fixed text. The stored message is returned only
     * while exception is null.
     */
    public final String getMessage() {
        RequestException requestException = this.exception;
        if (requestException == null) {
            return this.message;
        }
        if (requestException.isNetWorkError()) {
            return "网络异常，请稍后再试";
        }
        return "服务器异常，请重新尝试";
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Only status 1 counts as success.
     */
    public final boolean isSuccess() {
        return this.status == 1;
    }

    public final void setChapter(ChapterInfo chapterInfo) {
        this.chapter = chapterInfo;
    }

    public final void setException(RequestException requestException) {
        Intrinsics.checkNotNullParameter(requestException, "requestException");
        this.exception = requestException;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
