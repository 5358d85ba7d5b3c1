/*
 * Immutable value holder for a book's cover URL, name, author, id and a nullable Boolean flag
 * named isFromBookDetail. Every field may be null, and equals, hashCode and toString all treat a
 * null field as an ordinary value rather than failing.
 */
package app.reader.bean;

import kotlin.jvm.internal.Intrinsics;

public final class CatalogTopBean {
    public final String bookCoverUrl;
    public final String bookName;
    public final String author;
    public final String bookId;
    /**
     * Boxed Boolean, so it has three states: true, false and null.
     */
    public final Boolean isFromBookDetail;

    public CatalogTopBean(String str, String str2, String str3, String str4, Boolean bool) {
        this.bookCoverUrl = str;
        this.bookName = str2;
        this.author = str3;
        this.bookId = str4;
        this.isFromBookDetail = bool;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final String getBookCoverUrl() {
        return this.bookCoverUrl;
    }

    public final String getBookId() {
        return this.bookId;
    }

    public final String getBookName() {
        return this.bookName;
    }

    public final Boolean isFromBookDetail() {
        return this.isFromBookDetail;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CatalogTopBean)) {
            return false;
        }
        CatalogTopBean catalogTopBean = (CatalogTopBean) obj;
        // Two beans are equal only when all five fields match pairwise, with two nulls counting as
        // equal; the class is final, so the instanceof check never admits a subclass.
        return Intrinsics.areEqual(this.bookCoverUrl, catalogTopBean.bookCoverUrl) && Intrinsics.areEqual(this.bookName, catalogTopBean.bookName) && Intrinsics.areEqual(this.author, catalogTopBean.author) && Intrinsics.areEqual(this.bookId, catalogTopBean.bookId) && Intrinsics.areEqual(this.isFromBookDetail, catalogTopBean.isFromBookDetail);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, a null field adding 0; a bean
        // whose only non-null field is isFromBookDetail = true hashes to 1231, the hash of
        // Boolean.TRUE, and an all-null bean hashes to 0.
        String str = this.bookCoverUrl;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.bookName;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.author;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.bookId;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Boolean bool = this.isFromBookDetail;
        return hashCode4 + (bool != null ? bool.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CatalogTopBean(bookCoverUrl=" + ((Object) this.bookCoverUrl) + ", bookName=" + ((Object) this.bookName) + ", author=" + ((Object) this.author) + ", bookId=" + ((Object) this.bookId) + ", isFromBookDetail=" + this.isFromBookDetail + ')';
    }
}
