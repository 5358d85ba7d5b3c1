/*
 * Shows one color entry in a settings list; its only work is painting a line view with the color
 * from the bound ColorItem each time data changes.
 */
package com.dz.business.personal.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;

import app.personal.data.ColorItem;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.business.personal.databinding.PersonalSettingItemStyle5CompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingItemStyle5Comp extends UIConstraintComponent<PersonalSettingItemStyle5CompBinding, ColorItem> {
    public SettingItemStyle5Comp(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public SettingItemStyle5Comp(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public SettingItemStyle5Comp(Context context, AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public SettingItemStyle5Comp(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 2 defaults the attribute set to null and bit 4 defaults defStyleAttr to 0; the
        // one-argument constructor passes 6, so both are defaulted.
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

    @Override
    public void onDataChanged(ColorItem colorItem) {
        super.onDataChanged(colorItem);
        // Reads the color from getMData() after the super call rather than from the parameter; the
        // data and its color must be non-null because the color is unboxed with intValue().
        getMViewBinding().viewLine.setBackgroundColor(((ColorItem) getMData()).getColor().intValue());
    }

    @Override
    public RecyclerCell<?> getRecyclerCell() {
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
