/*
 * Holds one book's data as a mutable bean with a nullable field per attribute, plain getters and
 * setters, and toJson from its parent. Objects are either built empty through the no-argument
 * constructor or filled at once through the sixteen-argument constructor. The no-argument
 * constructor routes through the masked constructor with every bit set. After construction,
 * setters change fields one by one.
 */
package com.dz.business.base.data.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class BaseBookInfo extends BaseBean {

    /**
     * Every field may be null; nothing here checks or defaults a value, so readers of the getters
     * must handle null.
     */
    private String author;
    private String bookId;
    private String bookName;
    private String coverWap;
    private String introduction;
    private String roleName;
    private String bookAlias;
    /**
     * The numeric fields are boxed Integer so that an absent value stays null rather than becoming
     * zero; unboxing a null from their getters into int throws NullPointerException.
     */
    private Integer add_to_shelf;
    private Integer status;
    private String statusTips;
    private Integer totalChapterNum;
    private Integer unit;
    private String wordSizeText;
    private String chapterId;
    private StrategyInfo bigDataDotInfoVo;
    private String source;

    // Each set bit in mask replaces the matching argument with null
    public BaseBookInfo(String author, String bookId, String bookName, String coverWap, String introduction, String roleName, String bookAlias, Integer add_to_shelf, Integer status, String statusTips, Integer totalChapterNum, Integer unit, String wordSizeText, String chapterId, StrategyInfo bigDataDotInfoVo, String source, int mask, DefaultConstructorMarker marker) {
        // The bit values run in argument order from 1 for author to 32768 for source. For example,
        // mask 6 (2 plus 4) nulls bookId and bookName and passes the other arguments unchanged to
        // the full constructor. The marker parameter only keeps this signature distinct from the
        // full constructor.
        this((mask & 1) != 0 ? null : author, (mask & 2) != 0 ? null : bookId, (mask & 4) != 0 ? null : bookName, (mask & 8) != 0 ? null : coverWap, (mask & 16) != 0 ? null : introduction, (mask & 32) != 0 ? null : roleName, (mask & 64) != 0 ? null : bookAlias, (mask & 128) != 0 ? null : add_to_shelf, (mask & 256) != 0 ? null : status, (mask & 512) != 0 ? null : statusTips, (mask & 1024) != 0 ? null : totalChapterNum, (mask & 2048) != 0 ? null : unit, (mask & 4096) != 0 ? null : wordSizeText, (mask & 8192) != 0 ? null : chapterId, (mask & 16384) != 0 ? null : bigDataDotInfoVo, (mask & 32768) != 0 ? null : source);
    }

    public final Integer getAdd_to_shelf() {
        return this.add_to_shelf;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final StrategyInfo getBigDataDotInfoVo() {
        return this.bigDataDotInfoVo;
    }

    public final String getBookAlias() {
        return this.bookAlias;
    }

    public final String getBookId() {
        return this.bookId;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final String getCoverWap() {
        return this.coverWap;
    }

    public final String getIntroduction() {
        return this.introduction;
    }

    public final String getRoleName() {
        return this.roleName;
    }

    public final String getSource() {
        return this.source;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getStatusTips() {
        return this.statusTips;
    }

    public final Integer getTotalChapterNum() {
        return this.totalChapterNum;
    }

    public final Integer getUnit() {
        return this.unit;
    }

    public final String getWordSizeText() {
        return this.wordSizeText;
    }

    /**
     * Setters are final and only assign, so subclasses cannot hook field changes.
     */
    public final void setAdd_to_shelf(Integer add_to_shelf) {
        this.add_to_shelf = add_to_shelf;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    /**
     * The setter stores the StrategyInfo reference itself, so later changes to that object show
     * through this bean.
     */
    public final void setBigDataDotInfoVo(StrategyInfo bigDataDotInfoVo) {
        this.bigDataDotInfoVo = bigDataDotInfoVo;
    }

    public final void setBookAlias(String bookAlias) {
        this.bookAlias = bookAlias;
    }

    public final void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public final void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public final void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public final void setCoverWap(String coverWap) {
        this.coverWap = coverWap;
    }

    public final void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public final void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setStatusTips(String statusTips) {
        this.statusTips = statusTips;
    }

    public final void setTotalChapterNum(Integer totalChapterNum) {
        this.totalChapterNum = totalChapterNum;
    }

    public final void setUnit(Integer unit) {
        this.unit = unit;
    }

    public final void setWordSizeText(String wordSizeText) {
        this.wordSizeText = wordSizeText;
    }

    /**
     * Stores every argument straight into the matching field with no checks; both other
     * constructors end here.
     */
    public BaseBookInfo(String author, String bookId, String bookName, String coverWap, String introduction, String roleName, String bookAlias, Integer add_to_shelf, Integer status, String statusTips, Integer totalChapterNum, Integer unit, String wordSizeText, String chapterId, StrategyInfo bigDataDotInfoVo, String source) {
        this.author = author;
        this.bookId = bookId;
        this.bookName = bookName;
        this.coverWap = coverWap;
        this.introduction = introduction;
        this.roleName = roleName;
        this.bookAlias = bookAlias;
        this.add_to_shelf = add_to_shelf;
        this.status = status;
        this.statusTips = statusTips;
        this.totalChapterNum = totalChapterNum;
        this.unit = unit;
        this.wordSizeText = wordSizeText;
        this.chapterId = chapterId;
        this.bigDataDotInfoVo = bigDataDotInfoVo;
        this.source = source;
    }

    /**
     * 65535 is the sum of all sixteen bit values, so every argument is replaced with null and each
     * field starts null. Because Gson skips null fields by default, toJson on such an object
     * yields {}.
     */
    public BaseBookInfo() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 65535, null);
    }
}
