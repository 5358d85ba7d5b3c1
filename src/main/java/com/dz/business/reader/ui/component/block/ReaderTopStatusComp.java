/*
 * Shows a book name and a chapter name in two text views and colors both from the global
 * night-mode flag. Data arrives as a TopStatus through onDataChanged, which sets the book name
 * when one is present and then recolors. The chapter name is set only by calling setChapterName
 * directly. setColorStyle reads ReaderStyles each time it runs and does not consult
 * TopStatus.colorStyle, so colors follow night mode as it stands at setup and at each data change.
 */
package com.dz.business.reader.ui.component.block;

import android.content.Context;
import android.util.AttributeSet;

import com.dz.business.reader.R;
import com.dz.business.reader.databinding.ReaderTopStatusCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.reader.common.ReaderStyles;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import reader.xo.config.ColorStyle;

/**
 * 阅读器页面顶部状态栏
 */
public final class ReaderTopStatusComp extends UIConstraintComponent<ReaderTopStatusCompBinding, ReaderTopStatusComp.TopStatus> {

    /**
     * Flags 6 is 2 plus 4, so the marker constructor replaces attrs with null and defStyleAttr
     * with 0.
     */
    public ReaderTopStatusComp(Context context) {
        this(context, null, 0, 6, (DefaultConstructorMarker) null);
    }

    /**
     * 顶部状态栏数据
     * @param  bookName 书名
     * @param  colorStyle 颜色风格
     */
    public static final class  TopStatus {
        /**
         * May be null; onDataChanged then leaves the book name text unchanged instead of clearing
         * it.
         */
        public String      bookName;
        public ColorStyle colorStyle;

        public final String     getBookName() {
            return this.bookName;
        }

        /**
         * Two statuses are equal when both the book name and the color style match;
         * Intrinsics.areEqual counts two nulls as equal.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof TopStatus)) {
                return false;
            } else {
                TopStatus otherStatus = (TopStatus)other;
                if (!Intrinsics.areEqual(this.bookName, otherStatus.bookName)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.colorStyle, otherStatus.colorStyle)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // Combines the same two fields that equals compares, so equal statuses give equal
            // hashes.
            return this.bookName.hashCode() * 31 + this.colorStyle.hashCode();
        }

        @Override
        public String toString() {
            return "TopStatus(bookName=" + this.bookName + ", colorStyle=" + this.colorStyle + ')';
        }
    }

    @Override
    public void initData() {
        // Colors are applied at setup so the text views have the night or day color before any
        // data arrives.
        setColorStyle();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void onDataChanged(TopStatus data) {
        super.onDataChanged(data);
        // Null data or a null book name keeps the previous text, but the colors below are still
        // refreshed.
        if (data != null) {
            String bookName = data.getBookName();
            if (bookName != null) {
                setBookName(bookName);
            }
        }
        // Recoloring on every update picks up a night-mode switch made since the last update.
        setColorStyle();
    }

    /**
     * 设置书名
     */
    public final void setBookName(String bookName) {
        // Rejects null by throwing before the text view is touched.
        Intrinsics.checkNotNullParameter(bookName, "bookName");
        this.getMViewBinding().tvBookName.setText(bookName);
    }

    /**
     * 设置章节名
     */
    public final void setChapterName(String chapterName) {
        Intrinsics.checkNotNullParameter(chapterName, "chapterName");
        this.getMViewBinding().tvChapterName.setText(chapterName);
    }

    /**
     * 设置颜色风格
     */
    public final void setColorStyle() {
        // Both text views always get the same color, common_FF8A8A8A in night mode and
        // common_4D000000 otherwise.
        if (ReaderStyles.Companion.isNightEnabled()) {
            this.getMViewBinding().tvBookName.setTextColor(this.getColorById(R.color.common_FF8A8A8A));
            this.getMViewBinding().tvChapterName.setTextColor(this.getColorById(R.color.common_FF8A8A8A));
        } else {
            this.getMViewBinding().tvBookName.setTextColor(this.getColorById(R.color.common_4D000000));
            this.getMViewBinding().tvChapterName.setTextColor(this.getColorById(R.color.common_4D000000));
        }
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        // These three overrides delegate to RecyclerCellHelper, so the component can report its
        // cell, adapter position and parent list when a DzRecyclerView hosts it.
        return RecyclerCellHelper.getCell(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }

    public ReaderTopStatusComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReaderTopStatusComp(Context context, AttributeSet attrs) {
        // Flags 4 gives defStyleAttr the default 0 while attrs is passed through as given.
        this(context, attrs, 0, 4, null);
    }

    // Default-argument constructor: set bits in flags select the default for attrs (2) and defStyleAttr (4)
    public ReaderTopStatusComp(Context context, AttributeSet attrs, int defStyleAttr, int flags, DefaultConstructorMarker marker) {
        this(context, (flags & 2) != 0 ? null : attrs, (flags & 4) != 0 ? 0 : defStyleAttr);
    }
}
