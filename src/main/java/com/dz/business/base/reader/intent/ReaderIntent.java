/*
 * Holds what the reader route needs to open a book at a chapter and position, plus the entry type
 * and a data id, and lets the caller attach a ReaderRetryCallback through RouteCallbackHolder's
 * defaults. getBookRouteSource rewrites the inherited route source so that it names this book.
 */
package com.dz.business.base.reader.intent;

import com.dz.business.track.trace.SourceNode;
import com.dz.foundation.router.RouteIntent;

import app.reader.dialog.ReaderRetryCallback;
import app.router.RouteCallbackHolder;

import kotlin.text.StringsKt;

public final class ReaderIntent extends RouteIntent implements RouteCallbackHolder<ReaderRetryCallback> {
    public static final String FORM_TYPE_SHELF = "shelf";
    public static final String FORM_TYPE_WIDGET = "widget";
    private String chapterId;
    private Integer currentPos;
    private String fromType;
    private String ocpcDataId;
    /**
     * Defaults to "" so getBookRouteSource never copies a null book id when no id was set.
     */
    private String bookId = "";
    /**
     * Empty holder with no members.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }
    }

    @Override // app.router.RouteCallbackHolder
    public ReaderRetryCallback getRouteCallback() {
        return RouteCallbackHolder.RouteCallbackDefaults.getCallback(this);
    }

    public final String getBookId() {
        return this.bookId;
    }

    // Route source as JSON, with the book id filled in when no content id is set.
    public final String getBookRouteSource() {
        // routeSource is inherited from RouteIntent; parse can yield null, and both checks below
        // handle that case.
        SourceNode sourceNode = SourceNode.Companion.parse(routeSource);
        if (sourceNode != null) {
            String contentId = sourceNode.getContentId();
            // Blank includes whitespace: a content id of "  " is replaced by the book id, while
            // "123" is kept.
            if (contentId == null || StringsKt.isBlank(contentId)) {
                sourceNode.setContentId(getBookId());
            }
        }
        // Stays "" when the source can't be parsed or serializes to null, so callers always get a
        // non-null string.
        String json = "";
        if (sourceNode != null) {
            String nodeJson = sourceNode.toJson();
            if (nodeJson != null) {
                json = nodeJson;
            }
        }
        return json;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final Integer getCurrentPos() {
        return this.currentPos;
    }

    public final String getFromType() {
        return this.fromType;
    }

    public final String getOcpcDataId() {
        return this.ocpcDataId;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public final void setCurrentPos(Integer currentPos) {
        this.currentPos = currentPos;
    }

    public final void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public final void setOcpcDataId(String ocpcDataId) {
        this.ocpcDataId = ocpcDataId;
    }

    @Override // app.router.RouteCallbackHolder
    public void setRouteCallback(String key, ReaderRetryCallback readerRetryCallback) {
        RouteCallbackHolder.RouteCallbackDefaults.registerCallback(this, key, readerRetryCallback);
    }
}
