/*
 * Holds one book's shelf entry: its reading position, UI flags for shelf edit and selection, a
 * corner tip and a tracking source node, on top of the base book fields. fromBookEntity copies a
 * stored BookInfoEntity into this object and returns it. toBookEntity builds a new entity for a
 * given shelf index. getReaderChapterProgressDes turns chapterIndex, the base chapter id, the
 * total chapter count and the status into progress text. The corner tip decides through
 * isMarketingBook whether a book gets any progress text at all.
 */
package com.dz.business.shelf.data;

import com.dz.business.base.data.bean.BaseBookInfo;
import com.dz.business.base.data.bean.UserTacticInfoBean;
import com.dz.business.track.trace.SourceNode;

import app.book.db.BookInfoEntity;

import kotlin.jvm.internal.Intrinsics;

public final class ShelfBookInfo extends BaseBookInfo {
    /**
     * Zero-based chapter position; readEnd and the progress text both add 1. Null means no
     * position is known, and the progress text is then empty.
     */
    private Integer chapterIndex;
    private CornerTipBean cornerTips;
    /**
     * Starts at 1; this class never changes it except through the setter.
     */
    private int firstBookItemPos = 1;
    private String id;
    private boolean isEditBook;
    private boolean isSelected;
    private String lastChapterId;
    private boolean readToEnd;
    private SourceNode sourceNode;
    private UserTacticInfoBean userTacticInfo;

    public ShelfBookInfo() {
        super(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535, null);
    }

    public final CornerTipBean getCornerTips() {
        return this.cornerTips;
    }

    public final void setCornerTips(CornerTipBean cornerTips) {
        this.cornerTips = cornerTips;
    }

    public final int getFirstBookItemPos() {
        return this.firstBookItemPos;
    }

    public final void setFirstBookItemPos(int firstBookItemPos) {
        this.firstBookItemPos = firstBookItemPos;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final Integer getChapterIndex() {
        return this.chapterIndex;
    }

    public final void setChapterIndex(Integer chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public final boolean getReadToEnd() {
        return this.readToEnd;
    }

    public final void setReadToEnd(boolean readToEnd) {
        this.readToEnd = readToEnd;
    }

    public final String getLastChapterId() {
        return this.lastChapterId;
    }

    public final void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final boolean isEditBook() {
        return this.isEditBook;
    }

    public final void setEditBook(boolean isEditBook) {
        this.isEditBook = isEditBook;
    }

    public final void setUserTacticInfo(UserTacticInfoBean userTacticInfo) {
        this.userTacticInfo = userTacticInfo;
    }

    public final UserTacticInfoBean getUserTacticInfo() {
        return this.userTacticInfo;
    }

    public final SourceNode getSourceNode() {
        return this.sourceNode;
    }

    public final void setSourceNode(SourceNode sourceNode) {
        this.sourceNode = sourceNode;
    }

    // True when the current chapter (1-based) has reached the total chapter count.
    private final boolean readEnd() {
        Integer chapterIndex = this.chapterIndex;
        // Example: chapterIndex 9 gives i = 10, and with 10 total chapters 10 >= 10 counts as read
        // to the end. A null total counts as 0, so any position then counts as the end.
        int i = (chapterIndex == null ? 0 : chapterIndex.intValue()) + 1;
        Integer totalChapterNum = getTotalChapterNum();
        return i >= (totalChapterNum == null ? 0 : totalChapterNum.intValue());
    }

    /**
     * Returns "" for marketing books and when there is no chapter id or no index. At the end it
     * returns the fixed "已读到最新章" text unless status is 1, in which case it returns "". Otherwise
     * it returns the 1-based chapter number, e.g. index 4 gives "5".
     */
    public final String getReaderChapterProgressDes() {
        if (isMarketingBook()) {
            return "";
        }
        String chapterId = getChapterId();
        // A null or empty chapter id and a null index both mean there is no position to describe.
        if (((chapterId == null || chapterId.length() == 0) ? 1 : 0) != 0 || this.chapterIndex == null) {
            return "";
        }
        if (readEnd()) {
            Integer status = getStatus();
            // Status 1 suppresses the end-of-book text; a null status or any other value shows it.
            return (status == null || status.intValue() != 1) ? "已读到最新章" : "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("");
        Integer num = this.chapterIndex;
        sb.append((num != null ? num.intValue() : 0) + 1);
        sb.append("");
        return sb.toString();
    }

    /**
     * Chapter id and index are copied only when the entity's current chapter id is non-empty, so
     * an empty id keeps whatever values this object already had. Returns this so calls can be
     * chained.
     */
    public final ShelfBookInfo fromBookEntity(int i, BookInfoEntity bookInfoEntity) {
        setBookId(bookInfoEntity.getBid());
        setBookName(bookInfoEntity.getBookName());
        setCoverWap(bookInfoEntity.getCoverUrl());
        String currentChapterId = bookInfoEntity.getCurrentChapterId();
        if (((currentChapterId == null || currentChapterId.length() == 0) ? 1 : 0) == 0) {
            setChapterId(bookInfoEntity.getCurrentChapterId());
            this.chapterIndex = bookInfoEntity.getCurrentIndex();
        }
        // The stored flag counts as read to end only when it equals exactly 1.
        this.readToEnd = bookInfoEntity.getReadToEnd() == 1;
        setRoleName(bookInfoEntity.getRoleName());
        // cornerTips is replaced on every call, which changes what isMarketingBook reports
        // afterwards.
        this.cornerTips = getCornerTips(bookInfoEntity.getMarketingExt());
        this.lastChapterId = bookInfoEntity.getLastCid();
        setSource(bookInfoEntity.getSource());
        setTotalChapterNum(bookInfoEntity.getTotalChapterNum());
        return this;
    }

    /**
     * Builds a fresh entity that the caller owns. The argument becomes the shelf index and the
     * current chapter id becomes the server chapter id.
     */
    public final BookInfoEntity toBookEntity(int i) {
        String bookId = getBookId();
        // The entity constructor is given "" instead of a null book id.
        if (bookId == null) {
            bookId = "";
        }
        BookInfoEntity bookInfoEntity = new BookInfoEntity(bookId);
        bookInfoEntity.setMarketingExt(getMarketingExt());
        bookInfoEntity.setShelfIndex(i);
        bookInfoEntity.setRoleName(getRoleName());
        bookInfoEntity.setServerCid(getChapterId());
        bookInfoEntity.setBookName(getBookName());
        bookInfoEntity.setCoverUrl(getCoverWap());
        bookInfoEntity.setAuthor(getAuthor());
        bookInfoEntity.setIntroduction(getIntroduction());
        bookInfoEntity.setUnit(getUnit());
        // Every entity built here starts with the upload-record flag at 0.
        bookInfoEntity.setNeedUploadRecord(0);
        bookInfoEntity.setLastCid(this.lastChapterId);
        bookInfoEntity.setTotalChapterNum(getTotalChapterNum());
        String source = getSource();
        // Source is written only when it is non-empty, so a null or empty source leaves the
        // entity's own value.
        if (Boolean.valueOf(source != null && source.length() > 0).booleanValue()) {
            bookInfoEntity.setSource(source);
        }
        return bookInfoEntity;
    }

    private final String getMarketingExt() {
        return "";
    }

    private final CornerTipBean getCornerTips(String marketingExt) {
        return null;
    }

    /**
     * Null-safe: a missing tip or a tip with any type other than "quality" gives false.
     */
    public final boolean isMarketingBook() {
        CornerTipBean cornerTipBean = this.cornerTips;
        return Intrinsics.areEqual(cornerTipBean == null ? null : cornerTipBean.getType(), "quality");
    }
}
