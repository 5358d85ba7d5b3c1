/*
 * Recycler list cell that shows a book cover image and toggles a corner mark from a CoverData. The
 * three recycler getters delegate to RecyclerCellHelper, so the base component can reach its cell,
 * parent list and adapter position. All drawing happens in onDataChanged; the init hooks do
 * nothing.
 */
package com.dz.business.store.ui.component;

import app.cover.model.CoverData;
import app.device.DimensionUtils;
import app.image.ImageLoaderKt;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import com.dz.business.store.R;
import com.dz.business.store.databinding.StoreBookCoverCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.foundation.ui.widget.DzImageView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 封面
 */
public final class BookCoverComp extends UIConstraintComponent<StoreBookCoverCompBinding, CoverData> {
    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getCell(this);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initObservers() {

    }

    @Override
    public void onDataChanged(CoverData data) {
        super.onDataChanged(data);
        // A null CoverData leaves the previous cover and mark untouched.
        if (data != null) {
            // 加载封面
            DzImageView dzImageView = getMViewBinding().ivBookCover;
            // Passes the cover URL, 4dp converted to pixels, and bbase_bg_default_book as the
            // fallback drawable to the image loader.
            ImageLoaderKt.loadImage(dzImageView, data.getCoverUrl(), DimensionUtils.dpToPxInt(4), R.drawable.bbase_bg_default_book, 0);
            // 标识
            Integer bookCoverTag = data.getBookCoverTag();
            // The mark shows only when bookCoverTag is exactly 1; null, 0, 2 or any other value
            // hides it. The null test must come first, because comparing a null Integer with 1
            // unboxes it and throws.
            boolean hasMark = bookCoverTag != null && bookCoverTag == 1;
            if (!hasMark) {
                getMViewBinding().tvMark.setVisibility(android.view.View.GONE);
            } else {
                getMViewBinding().tvMark.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    public BookCoverComp(android.content.Context context) {
        // Mask 6 sets both bits 2 and 4, so the helper constructor swaps in a null attributeSet
        // and a 0 style.
        this(context, (android.util.AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public BookCoverComp(android.content.Context context, android.util.AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and replaces only the style int with 0.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public BookCoverComp(android.content.Context context, android.util.AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    /**
     * Each set bit in i3 picks a default: bit 2 forces attributeSet to null, and bit 4 forces i2
     * to 0. For example, i3 = 4 with a real attributeSet keeps that attributeSet and uses style 0.
     */
    public /* synthetic */ BookCoverComp(android.content.Context context, android.util.AttributeSet attributeSet, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i3 & 2) != 0 ? null : attributeSet, (i3 & 4) != 0 ? 0 : i2);
    }
}
