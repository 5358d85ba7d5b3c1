/*
 * Divider cell for column lists, drawn entirely by its binding layout. Any Object is accepted as
 * data and handed to the base component untouched. Recycler lookups delegate to
 * RecyclerCellHelper, and initData, initListeners and initObservers are empty.
 */
package com.dz.business.store.ui.component;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import com.dz.business.store.databinding.StoreDividerColumnCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 列表分割线
 */
public final class ListDividerColumnComp extends UIConstraintComponent<StoreDividerColumnCompBinding, Object> {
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
    public void onDataChanged(Object data) {
        // The data is never inspected, so every instance of this divider looks the same whatever
        // it is bound to.
        super.onDataChanged(data);
    }

    public ListDividerColumnComp(android.content.Context context) {
        // Mask 6 routes through the helper constructor with a null attributeSet and style 0.
        this(context, (android.util.AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public ListDividerColumnComp(android.content.Context context, android.util.AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and defaults only the style to 0.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public ListDividerColumnComp(android.content.Context context, android.util.AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    /**
     * Bits in i3 choose defaults: 2 selects a null attributeSet and 4 selects a 0 style. Mask 4
     * with a real attributeSet gives this(context, attributeSet, 0).
     */
    public /* synthetic */ ListDividerColumnComp(android.content.Context context, android.util.AttributeSet attributeSet, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i3 & 2) != 0 ? null : attributeSet, (i3 & 4) != 0 ? 0 : i2);
    }
}
