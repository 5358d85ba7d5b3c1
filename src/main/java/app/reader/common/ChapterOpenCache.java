/*
 * Keeps a small process-wide list of recently added chapter ids, each able to hold the
 * ChapterOpenBean fetched for it. A chapter must be registered with addChapter before
 * updateOpenBean can attach a bean to it, and hasOpenBean then reports whether that bean is
 * present. All state lives in the static entries list, which clearAll empties along with the
 * append block's current fid and tag.
 */
package app.reader.common;

import android.text.TextUtils;

import com.dz.business.reader.data.ChapterOpenBean;
import com.dz.business.reader.ui.component.block.ReaderAppendBlockView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ChapterOpenCache {
    public static final ChapterOpenCache INSTANCE = new ChapterOpenCache();
    /**
     * Shared by every caller and ordered oldest first; the same Entry object can sit in it twice.
     */
    public static final List<Entry> entries = new ArrayList<>();

    public static final class Entry {
        public ChapterOpenBean openBean;
        public String chapterId;

        public Entry(String chapterId) {
            Intrinsics.checkNotNullParameter(chapterId, "chapterId");
            this.chapterId = chapterId;
        }

        public final String getChapterId() {
            return this.chapterId;
        }

        public final ChapterOpenBean getOpenBean() {
            return this.openBean;
        }

        public final void setOpenBean(ChapterOpenBean chapterOpenBean) {
            this.openBean = chapterOpenBean;
        }
    }

    public static void addChapter(String chapterId) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        // An existing entry is reused, so a bean already attached to it survives being added
        // again.
        Entry findEntry = findEntry(chapterId);
        if (findEntry == null) {
            findEntry = new Entry(chapterId);
        }
        entries.add(findEntry);
        // Drop the oldest entry once the list reaches three.
        if (entries.size() == 3) {
            // With entries [A, B], adding C gives [A, B, C] and then [B, C]; adding B to [B, C]
            // gives [C, B], which moves it to the newest end.
            entries.remove(0);
        }
    }

    public static void clearAll() {
        ReaderAppendBlockView.Companion.setCurrentFid(null);
        ReaderAppendBlockView.Companion.setCurrentTag(null);
        entries.clear();
    }

    /**
     * Matches with TextUtils.equals, so a null id never throws; returns the first match or null.
     */
    public static Entry findEntry(String chapterId) {
        for (Entry entry : entries) {
            if (TextUtils.equals(chapterId, entry.getChapterId())) {
                return entry;
            }
        }
        return null;
    }

    public static boolean hasOpenBean(String str) {
        if (str != null) {
            Entry findEntry = INSTANCE.findEntry(str);
            if (findEntry != null && findEntry.getOpenBean() != null) {
                return true;
            }
        }
        return false;
    }

    public static void updateOpenBean(ChapterOpenBean chapterOpenBean) {
        Intrinsics.checkNotNullParameter(chapterOpenBean, "chapterOpenBean");
        String currentChatperId = chapterOpenBean.getCurrentChatperId();
        if (currentChatperId == null) {
            return;
        }
        Entry findEntry = INSTANCE.findEntry(currentChatperId);
        if (findEntry != null) {
            findEntry.setOpenBean(chapterOpenBean);
        }
    }
}
