/*
 * Renders one batch-order gear entry inside a recycler list: when data is bound, onDataChanged
 * passes a non-null gear to setViewData, which fills the chapter count, amount text, selection
 * state and an optional corner label. The recycler accessors delegate to RecyclerCellHelper to
 * find this view's cell, parent list and adapter position. The init hooks are empty, so the
 * component registers no listeners or observers of its own.
 */
package com.dz.business.reader.ui.component.order;

import android.content.Context;
import android.util.AttributeSet;

import com.dz.business.reader.data.BatchOrderGear;
import com.dz.business.reader.databinding.ReaderBatchOrderInvalidGearItemCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

public final class BatchOrderInvalidGearItemComp extends UIConstraintComponent<ReaderBatchOrderInvalidGearItemCompBinding, BatchOrderGear> {

    public BatchOrderInvalidGearItemComp(Context context) {
        this(context, null);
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

    public BatchOrderInvalidGearItemComp(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BatchOrderInvalidGearItemComp(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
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

    private void setViewData(BatchOrderGear batchOrderGear) {
        getMViewBinding().tvChapterNum.setText(String.valueOf(batchOrderGear.getBatchNum()));
        getMViewBinding().tvAmount.setText(batchOrderGear.getAmountText());
        // Selection is set on the root, and a ViewGroup passes the selected state down to its
        // children, so state-dependent styling of the whole item follows the gear.
        getMViewBinding().clRoot.setSelected(batchOrderGear.isSelected());
        CharSequence cornerMark = batchOrderGear.getCornerMark();
        // A null or zero-length mark hides the label with GONE so it takes no layout space; any
        // non-empty text shows it and sets the text.
        if (cornerMark == null || cornerMark.length() == 0) {
            getMViewBinding().tvCorner.setVisibility(GONE);
        } else {
            getMViewBinding().tvCorner.setVisibility(VISIBLE);
            getMViewBinding().tvCorner.setText(batchOrderGear.getCornerMark());
        }
    }

    @Override
    public void onDataChanged(BatchOrderGear batchOrderGear) {
        super.onDataChanged(batchOrderGear);
        // The base call runs even for null data, but view fields are only touched when a gear is
        // present, so null binding leaves the previous content in place.
        if (batchOrderGear != null) {
            setViewData(batchOrderGear);
        }
    }
}
