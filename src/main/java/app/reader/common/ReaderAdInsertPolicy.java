/*
 * Holds the reader's in-page ad insertion settings and decides which list positions get an ad. A
 * single instance, built by the nested Holder, is reached through the static instance field or
 * through get, getInstance, instance or Companion.getInstance, which all return the same object.
 * Callers store a BookAdConfigInfo with setAdConfig or setAdInsertConfig. Both position tests stay
 * false until that config is non-null and reports a valid ad list, and its insert interval then
 * sets the spacing. The rest is plain per-session state: visibility, a pending chapter id, a page
 * block tag and a per-chapter flag map.
 */
package app.reader.common;

import com.dz.business.reader.data.BookAdConfigInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReaderAdInsertPolicy {
    public BookAdConfigInfo adConfig;
    public boolean adEnabled;
    public String pendingChapterId;
    /**
     * companion and Companion are one object.
     */
    public static final Companion companion = new Companion(null);
    public static final Companion Companion = companion;
    /** The one policy, as the reader's Kotlin callers read it (ReaderAdInsertPolicy.instance, get()). */
    public static final ReaderAdInsertPolicy instance = Holder.MANAGER;

    public static ReaderAdInsertPolicy get() {
        return instance;
    }

    public static ReaderAdInsertPolicy getInstance() {
        return instance;
    }

    public static ReaderAdInsertPolicy instance() {
        return instance;
    }

    public final void setAdInsertConfig(BookAdConfigInfo bookAdConfigInfo) {
        setAdConfig(bookAdConfigInfo);
    }
    public String pageBlockTag = "";
    public Boolean adVisible = Boolean.TRUE;
    public Map<String, Boolean> chapterAdStates = new LinkedHashMap<>();

    public static final class Companion {
        public Companion() {
        }

        public final ReaderAdInsertPolicy getInstance() {
            return Holder.INSTANCE.getInstance();
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final ReaderAdInsertPolicy MANAGER = new ReaderAdInsertPolicy();

        public final ReaderAdInsertPolicy getInstance() {
            return MANAGER;
        }
    }

    public final BookAdConfigInfo getAdConfig() {
        return this.adConfig;
    }

    public final Boolean getAdVisible() {
        return this.adVisible;
    }

    public final Boolean getChapterAdState(String chapterId) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        // Chapters never stored read as false rather than null.
        if (!this.chapterAdStates.containsKey(chapterId)) {
            return Boolean.FALSE;
        }
        return this.chapterAdStates.get(chapterId);
    }

    public final int getInsertReqInterval() {
        if (!isAdConfigValid()) {
            return 0;
        }
        BookAdConfigInfo bookAdConfigInfo = this.adConfig;
        Intrinsics.checkNotNull(bookAdConfigInfo);
        Integer insertReqInterval = bookAdConfigInfo.getInsertReqInterval();
        // A valid config with no interval counts as 0.
        return insertReqInterval == null ? 0 : insertReqInterval.intValue();
    }

    public final String getPageBlockTag() {
        return this.pageBlockTag;
    }

    public final String getPendingChapterId() {
        return this.pendingChapterId;
    }

    public final boolean isAdConfigValid() {
        BookAdConfigInfo bookAdConfigInfo = this.adConfig;
        if (bookAdConfigInfo != null) {
            Intrinsics.checkNotNull(bookAdConfigInfo);
            if (bookAdConfigInfo.isValidAdList()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isAdEnabled() {
        return this.adEnabled;
    }

    public final boolean isAdIndex(int i) {
        int insertReqInterval = getInsertReqInterval() + 1;
        // The period is interval plus one. With interval 3, indexes 4, 8 and 12 qualify and 0
        // never does; with interval 0, every index from 1 up qualifies.
        return isAdConfigValid() && i >= insertReqInterval && i % insertReqInterval == 0;
    }

    // True after every interval-th item, except after the last one.
    public final boolean isInsertAdPosition(int i, int i2) {
        // The interval test runs before the modulo, so an interval of 0 gives false without
        // dividing by zero. With interval 3 and 7 items, indexes 2 and 5 qualify; index 6 is the
        // last one and is excluded.
        return isAdConfigValid() && i != i2 + (-1) && getInsertReqInterval() > 0 && (i + 1) % getInsertReqInterval() == 0;
    }

    public final void onAdStateChanged(boolean state) {
    }

    /**
     * Leaves the config, enabled flag, page block tag and chapter states untouched.
     */
    public final void resetAdState() {
        this.adVisible = Boolean.TRUE;
        this.pendingChapterId = null;
    }

    public final void setAdConfig(BookAdConfigInfo bookAdConfigInfo) {
        this.adConfig = bookAdConfigInfo;
    }

    public final void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public final void setAdVisible(Boolean bool) {
        this.adVisible = bool;
    }

    public final void setPageBlockTag(String pageBlockTag) {
        Intrinsics.checkNotNullParameter(pageBlockTag, "pageBlockTag");
        this.pageBlockTag = pageBlockTag;
    }

    public final void setPendingChapterId(String str) {
        this.pendingChapterId = str;
    }

    public final void putChapterAdState(String chapterId, boolean adState) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        // Entries are never evicted, so the map grows with each new chapter id.
        this.chapterAdStates.put(chapterId, Boolean.valueOf(adState));
    }
}
