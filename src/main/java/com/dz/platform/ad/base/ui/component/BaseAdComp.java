/*
 * Base view for ad components. It extends UIConstraintComponent with a typed binding VB and data
 * M, and stores an ad's material through bindAd. It answers the recycler-cell, recycler-view and
 * item-position queries by passing this view to RecyclerCellHelper.
 */
package com.dz.platform.ad.base.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.databinding.ViewDataBinding;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseAdComp<VB extends ViewDataBinding,M> extends UIConstraintComponent<VB,M> {
    /**
     * Bit 2 of i replaces attrs with null and bit 4 replaces defStyleAttr with 0. For example, i =
     * 6 calls this(context, null, 0), while i = 0 passes both through.
     */
    public BaseAdComp(Context context, AttributeSet attrs, int defStyleAttr, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }

    public BaseAdComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    public BaseAdComp(Context context) {
        this(context,null,0);
    }

    public BaseAdComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Hook for subclasses; does nothing by default.
    public void onVisibilityChanged(boolean isVisable){

    }

    /** Shows an ad's material; a style overrides it and calls this first, which keeps the material as its data. */
    public void bindAd(M data) {
        setMData(data);
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getRecyclerCell(this);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getRecyclerView(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getRecyclerViewItemPosition(this);
    }
}
