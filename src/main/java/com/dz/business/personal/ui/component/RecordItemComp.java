/*
 * Renders one row of an order record list from an OrderRecordVo. All work happens in
 * onDataChanged: title, date and asset are copied every time a record arrives, the description
 * line is shown only when non-empty, and a month heading appears only when showMonth is TRUE.
 */
package com.dz.business.personal.ui.component;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.business.personal.data.OrderRecordVo;
import com.dz.business.personal.databinding.PersonalRecordsItemCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecordItemComp extends UIConstraintComponent<PersonalRecordsItemCompBinding, OrderRecordVo> {
    public RecordItemComp(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public RecordItemComp(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public RecordItemComp(Context context, AttributeSet attributeSet, @AttrRes int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Mask bit 2 defaults the attribute set to null and bit 4 defaults defStyleAttr to 0; the
     * one-argument constructor passes 6 to default both, the two-argument one passes 4.
     */
    public RecordItemComp(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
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
    public void onDataChanged(OrderRecordVo orderRecordVo) {
        super.onDataChanged(orderRecordVo);
        // A null record changes nothing, so the views keep whatever an earlier record put there.
        if (orderRecordVo != null) {
            getMViewBinding().tvTitle.setText(orderRecordVo.getTitle());
            getMViewBinding().tvRechargeDate.setText(orderRecordVo.getCtime());
            getMViewBinding().tvAssets.setText(orderRecordVo.getAsset());
            boolean hasDescription = true;
            // Null and empty descriptions are treated alike.
            if (orderRecordVo.getDescription() == null || orderRecordVo.getDescription().length() <= 0) {
                hasDescription = false;
            }
            // Visibility is set in both branches because a recycled row may have been bound to
            // another record before.
            if (!hasDescription) {
                getMViewBinding().tvDesc.setVisibility(View.GONE);
            } else {
                getMViewBinding().tvDesc.setVisibility(View.VISIBLE);
                getMViewBinding().tvDesc.setText(orderRecordVo.getDescription());
            }
            // areEqual against TRUE treats a null showMonth as false, so the heading is hidden.
            if (Intrinsics.areEqual(orderRecordVo.getShowMonth(), (Object) Boolean.TRUE)) {
                getMViewBinding().tvMonth.setText(orderRecordVo.getMonth());
                getMViewBinding().tvMonth.setVisibility(View.VISIBLE);
                // Returning here skips the hide below.
                return;
            }
            getMViewBinding().tvMonth.setVisibility(View.GONE);
        }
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
