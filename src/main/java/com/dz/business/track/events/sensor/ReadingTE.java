/*
 * Builds the shared parameter set for reading-related tracking events. Each with method writes one
 * value under a fixed snake_case key through EventParamUtils.put and returns the same event, so
 * calls chain. ReadingProperties is a mutable holder a caller fills first, and withProperties then
 * copies eleven of its fields onto the event in one pass. The source JSON string is not stored as
 * one parameter: SourceNode parses it and the inherited applySourceNode spreads it into the source
 * keys. Subclasses add their own keys on top of these.
 */
package com.dz.business.track.events.sensor;

import com.dz.business.track.trace.SourceNode;

import app.track.event.EventParamUtils;

public abstract class ReadingTE extends SourceTE {

    /**
     * Plain mutable carrier of a chapter's reading state. Strings start empty, and numbers and
     * flags start at zero and false. Setters take any value, null included, as given.
     */
    public static final class ReadingProperties {
        public String bookId = "";
        public String bookName = "";
        public String buyWay = "";
        public String bookAuthor = "";
        public String chapterName = "";
        public int chapterIndex;
        public int chapterTotal;
        public int chapterWordNumber;
        public boolean chargeable;
        public boolean onShelf;
        public String serialStatus = "";
        public String sourceJson = "";
        /** The book's source, as the reader's tracker fills it. */
        public String source = "";
        public boolean enabled;
        public String chapterId = "";

        public final String getBookId() {
            return this.bookId;
        }

        public final String getBookName() {
            return this.bookName;
        }

        public final String getBuyWay() {
            return this.buyWay;
        }

        public final String getBookAuthor() {
            return this.bookAuthor;
        }

        public final int getChapterIndex() {
            return this.chapterIndex;
        }

        public final String getChapterName() {
            return this.chapterName;
        }

        public final boolean isOnShelf() {
            return this.onShelf;
        }

        public final String getSerialStatus() {
            return this.serialStatus;
        }

        public final String getSourceJson() {
            return this.sourceJson;
        }

        public final int getChapterTotal() {
            return this.chapterTotal;
        }

        public final int getChapterWordNumber() {
            return this.chapterWordNumber;
        }

        public final boolean isChargeable() {
            return this.chargeable;
        }

        public final String getChapterId() {
            return this.chapterId;
        }

        public final void setChapterId(String str) {
            this.chapterId = str;
        }

        public final boolean isEnabled() {
            return this.enabled;
        }

        public final void setBookAuthor(String str) {
            this.bookAuthor = str;
        }

        public final void setBookId(String str) {
            this.bookId = str;
        }

        public final void setBookName(String str) {
            this.bookName = str;
        }

        public final void setBuyWay(String str) {
            this.buyWay = str;
        }

        public final void setChapterIndex(int i2) {
            this.chapterIndex = i2;
        }

        public final void setChapterName(String str) {
            this.chapterName = str;
        }

        public final void setChapterTotal(int i2) {
            this.chapterTotal = i2;
        }

        public final void setChapterWordNumber(int i2) {
            this.chapterWordNumber = i2;
        }

        public final void setChargeable(boolean z) {
            this.chargeable = z;
        }

        public final void setEnabled(boolean z) {
            this.enabled = z;
        }

        public final void setOnShelf(boolean z) {
            this.onShelf = z;
        }

        public final void setSerialStatus(String str) {
            this.serialStatus = str;
        }

        public final void setSourceJson(String str) {
            this.sourceJson = str;
        }
    }

    /**
     * SourceNode gives null for a null, empty or malformed string, so no source keys are written
     * and whatever was put earlier is left untouched.
     */
    public final ReadingTE withSourceJson(String str) {
        SourceNode node = SourceNode.Companion.parse(str);
        if (node != null) {
            applySourceNode(node);
        }
        return this;
    }

    public final ReadingTE withBookId(String str) {
        EventParamUtils.put(this, "book_id", str);
        return this;
    }

    public final ReadingTE withBookName(String str) {
        EventParamUtils.put(this, "book_name", str);
        return this;
    }

    public final ReadingTE withBuyWay(String str) {
        EventParamUtils.put(this, "buy_way", str);
        return this;
    }

    /**
     * Shifts the zero-based index by one before storing, so index 0 is sent as 1 and 9 as 10;
     * Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
     */
    public final ReadingTE withChapterIndex(int i) {
        // reported 1-based
        EventParamUtils.put(this, "chapter_index", i + 1);
        return this;
    }

    public final ReadingTE withChapterName(String str) {
        EventParamUtils.put(this, "chapter_name", str);
        return this;
    }

    public final ReadingTE withChapterTotal(int i) {
        EventParamUtils.put(this, "chapter_total", i);
        return this;
    }

    public final ReadingTE withChapterWordNumber(int i) {
        EventParamUtils.put(this, "chapter_word_number", i);
        return this;
    }

    /**
     * The flag goes under is_chargeable, not under the field's own name.
     */
    public final ReadingTE withChargeable(boolean z) {
        EventParamUtils.put(this, "is_chargeable", z);
        return this;
    }

    public final ReadingTE withOnShelf(boolean z) {
        EventParamUtils.put(this, "on_shelf", z);
        return this;
    }

    /**
     * Fills the event by calling the single-value methods, so the chapter index is shifted to
     * one-based and the source JSON is parsed here too. bookAuthor, chapterId, source and enabled
     * are not read. A null holder throws NullPointerException at the first getter. None of the
     * source keys match a reading key, so the order of these calls does not change which keys are
     * set.
     */
    public final ReadingTE withProperties(ReadingProperties readingProperties) {
        withBookId(readingProperties.getBookId());
        withBookName(readingProperties.getBookName());
        withChapterName(readingProperties.getChapterName());
        withChapterIndex(readingProperties.getChapterIndex());
        withBuyWay(readingProperties.getBuyWay());
        withChapterWordNumber(readingProperties.getChapterWordNumber());
        withChargeable(readingProperties.isChargeable());
        withChapterTotal(readingProperties.getChapterTotal());
        withSerialStatus(readingProperties.getSerialStatus());
        // If this JSON does not parse, the event carries no source keys from this call, while the
        // book fields above are already set.
        withSourceJson(readingProperties.getSourceJson());
        withOnShelf(readingProperties.isOnShelf());
        return this;
    }

    public final ReadingTE withSerialStatus(String str) {
        EventParamUtils.put(this, "serial_status", str);
        return this;
    }
}
