/*
 * Recycler list cell that writes a LabelBean's text into its one label view. The recycler getters
 * delegate to RecyclerCellHelper, the init hooks are empty, and onDataChanged is the only place
 * the view changes.
 */
package com.dz.business.store.ui.component;

import store.bean.LabelBean;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import com.dz.business.store.databinding.StoreLabelCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BookLabelComp extends UIConstraintComponent<StoreLabelCompBinding, LabelBean> {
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
    public void onDataChanged(LabelBean data) {
        // super.onDataChanged is not called here, so the bean goes only into the label text. A
        // null bean leaves the text from the previous binding.
        if (data != null) {
            getMViewBinding().tvLabel.setText(data.getText());
        }
    }

    public BookLabelComp(android.content.Context context) {
        // Mask 6 makes the helper constructor default both the attributeSet (to null) and the
        // style (to 0).
        this(context, (android.util.AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public BookLabelComp(android.content.Context context, android.util.AttributeSet attributeSet) {
        // Mask 4 keeps the supplied attributeSet and defaults only the style to 0.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public BookLabelComp(android.content.Context context, android.util.AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    /**
     * Bit 2 of i3 replaces attributeSet with null and bit 4 replaces i2 with 0. Mask 6 therefore
     * ends in this(context, null, 0), and mask 4 ends in this(context, attributeSet, 0).
     */
    public /* synthetic */ BookLabelComp(android.content.Context context, android.util.AttributeSet attributeSet, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i3 & 2) != 0 ? null : attributeSet, (i3 & 4) != 0 ? 0 : i2);
    }
}
