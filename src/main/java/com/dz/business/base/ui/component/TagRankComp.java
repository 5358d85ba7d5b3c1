/*
 * Shows a rank badge inside list cells. setData fills the rank name and rank number views of the
 * bound layout, or hides both of them. The recycler accessors delegate to RecyclerCellHelper, so
 * the component can find its own cell, its parent list and its adapter position. The init hooks do
 * nothing.
 */
package com.dz.business.base.ui.component;

import android.view.View;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dz.business.base.databinding.BbaseTagRankCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TagRankComp extends
        UIConstraintComponent<BbaseTagRankCompBinding, Object> {

    public TagRankComp(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Bit 2 of mask replaces attributeSet with null and bit 4 replaces defStyleAttr with 0. The
     * one-argument constructor passes 6, so both values fall back.
     */
    public TagRankComp(Context context, AttributeSet attributeSet, int defStyleAttr, int mask,
            DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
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


    /**
     * All four arguments must be non-null. When tag or paramRankName is empty, both views are
     * hidden and no text is written. Otherwise the name is tagName followed directly by
     * paramRankName, so "Fantasy" and "Top 10" give "FantasyTop 10", and index is shown unchanged.
     */
    public final void setData(String tagName, String paramRankName, String index, String tag) {
        Intrinsics.checkNotNullParameter(tagName, "tagName");
        Intrinsics.checkNotNullParameter(paramRankName, "paramRankName");
        Intrinsics.checkNotNullParameter(index, "index");
        Intrinsics.checkNotNullParameter(tag, "tag");
        BbaseTagRankCompBinding mViewBinding = getMViewBinding();
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(paramRankName)) {
            mViewBinding.tvRankName.setVisibility(View.GONE);
            mViewBinding.rlRankNoRoot.setVisibility(View.GONE);
            return;
        }
        mViewBinding.tvRankName.setText(Intrinsics.stringPlus(tagName, paramRankName));
        mViewBinding.tvRankNo.setText(index);
        mViewBinding.tvRankName.setVisibility(View.VISIBLE);
        mViewBinding.rlRankNoRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Mask 4 keeps the given attributeSet and falls back to defStyleAttr 0.
     */
    public TagRankComp(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public TagRankComp(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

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

}
