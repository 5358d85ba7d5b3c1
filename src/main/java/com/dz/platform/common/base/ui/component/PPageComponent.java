/*
 * Abstract page-level component: a constraint-layout component with untyped data that also acts as
 * a UiWrapper. Its recycler accessors defer to RecyclerCellHelper, and its shorter constructors
 * route through the default-argument bridge to the superclass.
 */
package com.dz.platform.common.base.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.databinding.ViewDataBinding;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import app.base.ui.UiWrapper;

import com.dz.foundation.ui.view.recycler.DzRecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class PPageComponent<VB extends ViewDataBinding> extends UIConstraintComponent<VB, Object> implements UiWrapper {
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

    // Default-argument bridge: mask bit 2 defaults the attribute set, bit 4 the style attribute
    public PPageComponent(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public PPageComponent(Context context) {
        // Mask 6 is 2 plus 4, so both the attribute set and the style attribute take their
        // defaults, null and 0.
        this(context, null, 0, 6, null);
    }

    public PPageComponent(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only the style attribute to 0 and keeps the given attribute set.
        this(context, attributeSet, 0, 4, null);
    }

    public PPageComponent(Context context, AttributeSet attributeSet, @AttrRes int i) {
        super(context, attributeSet, i);
    }
}
