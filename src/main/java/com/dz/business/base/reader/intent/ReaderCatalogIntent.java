/*
 * Holds the book, chapter and entry details used to open the reader's catalog route.
 */
package com.dz.business.base.reader.intent;

import com.dz.foundation.router.RouteIntent;

public final class ReaderCatalogIntent extends RouteIntent {
    private String chapterId;
    /**
     * Boxed types, so null here means "not given", unlike isFromBookDetail, which falls back to
     * false when never set.
     */
    private Integer chapterIndex;
    private boolean isFromBookDetail;
    private Boolean isAddShelf;
    /**
     * Starts as an empty string, so the getter returns "" rather than null unless a caller sets
     * null.
     */
    private String bookId = "";

    public final String getBookId() {
        return this.bookId;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final Integer getChapterIndex() {
        return this.chapterIndex;
    }

    public final boolean isFromBookDetail() {
        return this.isFromBookDetail;
    }

    public final Boolean isAddShelf() {
        return this.isAddShelf;
    }

    public final void setAddShelf(Boolean isAddShelf) {
        this.isAddShelf = isAddShelf;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public final void setChapterIndex(Integer chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public final void setFromBookDetail(boolean isFromBookDetail) {
        this.isFromBookDetail = isFromBookDetail;
    }
}
