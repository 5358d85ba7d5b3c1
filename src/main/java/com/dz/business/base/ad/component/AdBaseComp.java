/*
 * Abstract base for ad views built on UIConstraintComponent. Its recycler-cell, recycler-view and
 * item-position lookups are each handed to RecyclerCellHelper with the component itself as the
 * argument. It adds an empty visibility hook for subclasses to override.
 */
package com.dz.business.base.ad.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.databinding.ViewDataBinding;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AdBaseComp<VB extends ViewDataBinding, M> extends UIConstraintComponent<VB, M> {
    // Falls back to defaults for the arguments flagged in mask.
    public AdBaseComp(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public AdBaseComp(Context context) {
        // Mask 6 is bits 2 and 4 together, so the masked constructor passes a null AttributeSet
        // and a defStyleAttr of 0 to the three-argument constructor.
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public AdBaseComp(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only the defStyleAttr bit, so the given attributeSet is kept and
        // defStyleAttr becomes 0.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public AdBaseComp(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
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

    /**
     * Does nothing by default, so subclasses only override it if they need to react.
     */
    public void onAdVisibilityChanged(boolean visible) {
    }
}
