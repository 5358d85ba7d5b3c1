/*
 * Holds one loaded chapter for the reader: the book file, the chapter bean, the cached content,
 * and the chapter's id and name. Each field is read and written through a matching getter and
 * setter.
 */
package app.reader.chapter;

import app.book.db.ChapterCache;

import com.dz.business.reader.data.LoadOneChapterBean;

import kotlin.jvm.internal.Intrinsics;

import reader.xo.base.XoFile;

public final class ChapterInfo {
    public XoFile book;
    public LoadOneChapterBean chapterBean;
    /**
     * chapterName and chapterId start as empty strings and their setters reject null. The book,
     * chapterBean and content fields start null and their setters accept null. Since every field
     * is public, assigning one directly skips the null check.
     */
    public String chapterName = "";
    public ChapterCache content;

    public String chapterId = "";

    public final ChapterCache getContent() {
        return this.content;
    }

    public final LoadOneChapterBean getChapterBean() {
        return this.chapterBean;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final String getChapterName() {
        return this.chapterName;
    }

    public final XoFile getBook() {
        return this.book;
    }

    public final void setContent(ChapterCache chapterCache) {
        this.content = chapterCache;
    }

    public final void setChapterBean(LoadOneChapterBean loadOneChapterBean) {
        this.chapterBean = loadOneChapterBean;
    }

    public final void setChapterId(String chapterId) {
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        this.chapterId = chapterId;
    }

    public final void setChapterName(String chapterName) {
        Intrinsics.checkNotNullParameter(chapterName, "chapterName");
        this.chapterName = chapterName;
    }

    public final void setBook(XoFile xoFile) {
        this.book = xoFile;
    }
}
