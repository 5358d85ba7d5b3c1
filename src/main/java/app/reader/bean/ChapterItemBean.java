/*
 * Mutable holder for one chapter entry: a name, an id, an index, a read type code and a lock code,
 * each nullable. The fields are public and also have setters, and equals and hashCode read all
 * five, so any change to a field changes the bean's equality and hash.
 */
package app.reader.bean;

import kotlin.jvm.internal.Intrinsics;

public final class ChapterItemBean {
    public String chapterName;
    public String chapterId;
    /**
     * Boxed Integers may be null, and unboxing a null one throws, so callers must check before
     * using them as int.
     */
    public Integer chapterIndex;
    public Integer readType;
    public Integer hasLock;

    public ChapterItemBean(String str, String str2, Integer num, Integer num2, Integer num3) {
        this.chapterName = str;
        this.chapterId = str2;
        this.chapterIndex = num;
        this.readType = num2;
        this.hasLock = num3;
    }

    public final String getChapterId() {
        return this.chapterId;
    }

    public final Integer getChapterIndex() {
        return this.chapterIndex;
    }

    public final String getChapterName() {
        return this.chapterName;
    }

    public final Integer getHasLock() {
        return this.hasLock;
    }

    public final Integer getReadType() {
        return this.readType;
    }

    /**
     * Setters alter equality and hash, so an instance must not be changed while it is a key in a
     * HashMap or an element of a HashSet.
     */
    public final void setChapterId(String str) {
        this.chapterId = str;
    }

    public final void setChapterIndex(Integer num) {
        this.chapterIndex = num;
    }

    public final void setChapterName(String str) {
        this.chapterName = str;
    }

    public final void setHasLock(Integer num) {
        this.hasLock = num;
    }

    public final void setReadType(Integer num) {
        this.readType = num;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChapterItemBean)) {
            return false;
        }
        ChapterItemBean chapterItemBean = (ChapterItemBean) obj;
        // Field-by-field comparison where two nulls count as equal; two beans equal now can differ
        // after a setter call on either one.
        return Intrinsics.areEqual(this.chapterName, chapterItemBean.chapterName) && Intrinsics.areEqual(this.chapterId, chapterItemBean.chapterId) && Intrinsics.areEqual(this.chapterIndex, chapterItemBean.chapterIndex) && Intrinsics.areEqual(this.readType, chapterItemBean.readType) && Intrinsics.areEqual(this.hasLock, chapterItemBean.hasLock);
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier fold as the other bean; with only chapterIndex = 3 set, the steps
        // give 0, then 0, then (0 + 3) * 31 = 93, then 93 * 31 = 2883, and a final result of 2883.
        String str = this.chapterName;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.chapterId;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        Integer num = this.chapterIndex;
        int hashCode3 = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.readType;
        int hashCode4 = (hashCode3 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Integer num3 = this.hasLock;
        return hashCode4 + (num3 != null ? num3.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ChapterItemBean(chapterName=" + ((Object) this.chapterName) + ", chapterId=" + ((Object) this.chapterId) + ", chapterIndex=" + this.chapterIndex + ", readType=" + this.readType + ", hasLock=" + this.hasLock + ')';
    }
}
