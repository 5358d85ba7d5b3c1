/*
 * Encodes the position after a book's last chapter as a fid string and decodes it back. toString
 * builds the fid by putting the "end_" prefix in front of the bean's JSON form. isEndFid
 * recognizes such strings by that prefix, and parseFid strips the prefix and rebuilds the bean
 * with Gson. The static methods on the class only forward to the shared FidHelper. The four id
 * fields start as empty strings, and their setters reject null.
 */
package com.dz.business.reader.data;

import com.dz.business.base.data.bean.BaseBean;
import com.google.gson.Gson;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 书籍结束fid
 */
public final class BookEndFid extends BaseBean {

    public static final FidHelper Companion = new FidHelper(null);
    public static final String PREFIX = "end_";
    private String bookId = "";
    private String preChapterId = "";
    private String recommendBookId = "";
    private String recommendChapterId = "";

    /** The forms the reader's Kotlin callers use, on the class. */
    public static boolean isBookEndFid(String fid) {
        return Companion.isEndFid(fid);
    }

    public static boolean isEndFid(String fid) {
        return Companion.isEndFid(fid);
    }

    public static BookEndFid parseFid(String fid) {
        return Companion.parseFid(fid);
    }

    public final String getBookId() {
        return this.bookId;
    }

    public final String getPreChapterId() {
        return this.preChapterId;
    }

    public final String getRecommendBookId() {
        return this.recommendBookId;
    }

    public final String getRecommendChapterId() {
        return this.recommendChapterId;
    }

    public final void setBookId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.bookId = str;
    }

    public final void setPreChapterId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.preChapterId = str;
    }

    public final void setRecommendBookId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.recommendBookId = str;
    }

    public final void setRecommendChapterId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.recommendChapterId = str;
    }

    @Override
    public String toString() {
        // The prefix written here must match the one isEndFid tests and parseFid strips, or fids
        // made here stop round-tripping.
        return Intrinsics.stringPlus(PREFIX, toJson());
    }

    public static final class FidHelper {

        public FidHelper() {
        }

        public FidHelper(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isEndFid(String fid) {
            Intrinsics.checkNotNullParameter(fid, "fid");
            // The match is case-sensitive because ignoreCase is false. "END_1" is not an end fid,
            // while "end_" with nothing after it is.
            return StringsKt.startsWith(fid, BookEndFid.PREFIX, false);
        }

        public final BookEndFid parseFid(String bookEndFid) {
            Intrinsics.checkNotNullParameter(bookEndFid, "bookEndFid");
            // removePrefix leaves the text unchanged when the prefix is absent, so bare JSON also
            // parses. Malformed JSON makes Gson throw, and that exception is not caught here.
            Object fromJson = new Gson().fromJson(StringsKt.removePrefix(bookEndFid, (CharSequence) BookEndFid.PREFIX), BookEndFid.class);
            // Gson yields null for empty input, so parsing "end_" reaches this check and throws
            // rather than returning null.
            Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(json, BookEndFid::class.java)");
            return (BookEndFid) fromJson;
        }
    }
}
