/*
 * A list cell component that takes no data and whose three init hooks do nothing, so what it shows
 * depends only on its view binding type. The remaining overrides report its RecyclerView cell, its
 * parent list and its adapter position through RecyclerCellHelper.
 */
package com.dz.business.shelf.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;

import com.dz.business.shelf.databinding.ShelfEmptyAdornCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

public final class ShelfEmptyAdornComp extends UIConstraintComponent<ShelfEmptyAdornCompBinding, Object> {
    /**
     * The shorter constructors pass a null attribute set and a default style attribute of 0 to the
     * three-argument form.
     */
    public ShelfEmptyAdornComp(Context context) {
        this(context, null, 0);
    }

    public ShelfEmptyAdornComp(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ShelfEmptyAdornComp(Context context, AttributeSet attributeSet, @AttrRes int i) {
        super(context, attributeSet, i);
    }

    /**
     * No view setup, listeners or data loading are needed, so these hooks stay empty.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    /**
     * These three overrides delegate to RecyclerCellHelper, so the cell, parent list and position
     * are found in the same way as in the other shelf components.
     */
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
