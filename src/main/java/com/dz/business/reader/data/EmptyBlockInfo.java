/*
 * Holds the data for a blank content block tied to a fid, either a book-end recommendation or a
 * paid-preview block, along with the chapter before it. The two int constants name the block kinds
 * that blockType distinguishes. The setters do no checking, so any value, including null, is
 * stored.
 */
package com.dz.business.reader.data;

import com.dz.business.base.data.bean.BaseBean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Fid对应的空白内容块数据信息（书籍结束推荐、预览充值）
 */
public final class EmptyBlockInfo extends BaseBean {

    public static final EmptyBlockInfoHelper Companion = new EmptyBlockInfoHelper(null);
    public static final int BLOCK_BOOK_END = 0;
    public static final int BLOCK_PREVIEW_PAY = 1;
    /**
     * Untyped payload; readers must cast it according to blockType.
     */
    private Object blockData;
    /**
     * This is a boxed Integer, so it can be null. Compare it to BLOCK_BOOK_END or
     * BLOCK_PREVIEW_PAY only after a null check, or unboxing throws.
     */
    private Integer blockType;
    private String preChapterId;

    public final Object getBlockData() {
        return this.blockData;
    }

    public final Integer getBlockType() {
        return this.blockType;
    }

    public final String getPreChapterId() {
        return this.preChapterId;
    }

    public final void setBlockData(Object obj) {
        this.blockData = obj;
    }

    public final void setBlockType(Integer num) {
        this.blockType = num;
    }

    public final void setPreChapterId(String str) {
        this.preChapterId = str;
    }

    public static final class EmptyBlockInfoHelper {

        public EmptyBlockInfoHelper() {
        }

        public EmptyBlockInfoHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
