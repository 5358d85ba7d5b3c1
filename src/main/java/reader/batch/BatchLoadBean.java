/*
 * Immutable snapshot of a batch download's progress: the total count, the attempted and successful
 * counts, an optional chapter and an optional position to update. Equality and hashing cover all
 * five fields, so two snapshots match only when every count and both nullable values agree.
 */
package reader.batch;

import app.reader.bean.ChapterItemBean;

import kotlin.jvm.internal.Intrinsics;

public final class BatchLoadBean {
    public final int totalCount;
    public final int downLoadSize;
    /**
     * Has no getter, so read the public field directly.
     */
    public final int downLoadSuccessSize;
    public final ChapterItemBean bean;
    /**
     * Boxed so that null can mean no position; equals treats two nulls as equal.
     */
    public final Integer updatePosition;

    public BatchLoadBean(int totalCount, int downLoadSize, int downLoadSuccessSize, ChapterItemBean chapterItemBean, Integer updatePosition) {
        this.totalCount = totalCount;
        this.downLoadSize = downLoadSize;
        this.downLoadSuccessSize = downLoadSuccessSize;
        this.bean = chapterItemBean;
        this.updatePosition = updatePosition;
    }

    public final ChapterItemBean getBean() {
        return this.bean;
    }

    public final int getDownLoadSize() {
        return this.downLoadSize;
    }

    public final int getTotalCount() {
        return this.totalCount;
    }

    public final Integer getUpdatePosition() {
        return this.updatePosition;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BatchLoadBean)) {
            return false;
        }
        BatchLoadBean batchLoadBean = (BatchLoadBean) obj;
        if (this.totalCount != batchLoadBean.totalCount) {
            return false;
        }
        if (this.downLoadSize != batchLoadBean.downLoadSize) {
            return false;
        }
        if (this.downLoadSuccessSize != batchLoadBean.downLoadSuccessSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bean, batchLoadBean.bean)) {
            return false;
        }
        return Intrinsics.areEqual(this.updatePosition, batchLoadBean.updatePosition);
    }

    @Override
    public int hashCode() {
        // Example: counts 10, 3 and 2 with a null bean and position give ((10*31+3)*31+2)*31 =
        // 300855, then 300855*31 = 9326505. Larger values wrap silently on int overflow.
        int hashCode = ((((this.totalCount * 31) + this.downLoadSize) * 31) + this.downLoadSuccessSize) * 31;
        ChapterItemBean chapterItemBean = this.bean;
        int hashCode2 = (hashCode + (chapterItemBean == null ? 0 : chapterItemBean.hashCode())) * 31;
        Integer num = this.updatePosition;
        return hashCode2 + (num != null ? num.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BatchLoadBean(totalCount=" + this.totalCount + ", downLoadSize=" + this.downLoadSize + ", downLoadSuccessSize=" + this.downLoadSuccessSize + ", bean=" + this.bean + ", updatePosition=" + this.updatePosition + ')';
    }
}
