/*
 * Carries a book id, book source, chapter id and an untyped payload for the batch-order dialog,
 * plus a ReaderTextCallback the caller can attach. Storing and finding that callback is delegated
 * to RouteCallbackHolder's defaults, keyed on this intent.
 */
package com.dz.business.base.reader.intent;

import com.dz.platform.common.router.DialogRouteIntent;

import app.reader.dialog.ReaderTextCallback;
import app.router.RouteCallbackHolder;

public final class BatchOrderIntent extends DialogRouteIntent implements RouteCallbackHolder<ReaderTextCallback> {
    private String bookId;
    private String bookSource;
    private String chapterId;
    /**
     * Typed as Object, so whoever reads it must cast to the payload type the sender used.
     */
    private Object data;

    @Override // app.router.RouteCallbackHolder
    public ReaderTextCallback getRouteCallback() {
        return RouteCallbackHolder.RouteCallbackDefaults.getCallback(this);
    }

    public final String getBookId() {
        return this.bookId;
    }

    public final String getBookSource() {
        return this.bookSource;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final Object getData() {
        return this.data;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setBookSource(String bookSource) {
        this.bookSource = bookSource;
    }

    public final void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public final void setData(Object data) {
        this.data = data;
    }

    @Override // app.router.RouteCallbackHolder
    public void setRouteCallback(String key, ReaderTextCallback readerTextCallback) {
        // The callback is registered against this intent under the given key; getRouteCallback
        // asks the same defaults for it.
        RouteCallbackHolder.RouteCallbackDefaults.registerCallback(this, key, readerTextCallback);
    }
}
