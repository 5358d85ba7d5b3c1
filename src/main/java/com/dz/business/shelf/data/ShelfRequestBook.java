/*
 * A request bean with five nullable fields that identify a book, the chapter reached, an
 * auto-subscribe flag, a read date and a source, each reached through a getter and setter pair.
 * None of the fields has a default, so anything left unset stays null.
 */
package com.dz.business.shelf.data;

import com.dz.business.base.data.bean.BaseBean;

public final class ShelfRequestBook extends BaseBean {
    private String bookId;
    private String chapterId;
    private Integer isAutoSub;
    private Long readDate;
    private String source;

    public final String getBookId() {
        return this.bookId;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * Returns the boxed Integer, which is null until setAutoSub is called. Unboxing it without a
     * check fails on null.
     */
    public final Integer isAutoSub() {
        return this.isAutoSub;
    }

    public final void setAutoSub(Integer isAutoSub) {
        this.isAutoSub = isAutoSub;
    }

    public final Long getReadDate() {
        return this.readDate;
    }

    public final void setReadDate(Long readDate) {
        this.readDate = readDate;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }
}
