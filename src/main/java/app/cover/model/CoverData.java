/*
 * Holds an immutable cover image URL and an optional integer tag, comparing, hashing and printing
 * instances by both fields so equal pairs behave as one value.
 */
package app.cover.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 封面数据模型类，用于封装书籍封面相关信息
 *
 * @param coverUrl     封面图片的URL地址
 * @param bookCoverTag 书籍封面标签（可选字段，默认为null）
 */
public final class CoverData {
    public final String coverUrl;
    public final Integer bookCoverTag;

    public CoverData(String coverUrl, Integer bookCoverTag) {
        this.coverUrl = coverUrl;
        this.bookCoverTag = bookCoverTag;
    }

    /**
     * 获取书籍封面标签（可能为空）
     */
    public final Integer getBookCoverTag() {
        return this.bookCoverTag;
    }

    /**
     * 获取封面图片URL地址
     */
    public final String getCoverUrl() {
        return this.coverUrl;
    }

    /**
     * When bit 2 of mask is set, the tag becomes null whatever was passed, so mask 2 with tag 7
     * gives a null tag, while mask 0 keeps 7.
     */
    public CoverData(String coverUrl, Integer bookCoverTag, int mask, DefaultConstructorMarker marker) {
        this(coverUrl, (mask & 2) != 0 ? null : bookCoverTag);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CoverData)) return false;
        
        CoverData otherData = (CoverData) other;
        // Null-tolerant comparison: two null URLs count as equal, and a null against a non-null
        // does not.
        if (!Intrinsics.areEqual(this.coverUrl, otherData.coverUrl)) return false;
        if (!Intrinsics.areEqual(this.bookCoverTag, otherData.bookCoverTag)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int coverUrlHash = (this.coverUrl == null) ? 0 : this.coverUrl.hashCode();
        int bookCoverTagHash = (this.bookCoverTag == null) ? 0 : this.bookCoverTag.hashCode();
        // Null fields contribute 0, so a null URL with tag 5 hashes to 0 * 31 + 5 = 5.
        return coverUrlHash * 31 + bookCoverTagHash;
    }

    @Override
    public String toString() {
        return "CoverData(coverUrl=" + this.coverUrl + ", bookCoverTag=" + this.bookCoverTag + ")";
    }
}
