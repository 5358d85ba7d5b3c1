/*
 * Renders one reading-duration reward entry from a DailySubItem: the award count, the minute
 * threshold with a 分钟 suffix, and a rounded progress block whose fill colour follows the item's
 * status. All work happens in bindData; the listener, observer and data hooks are empty. The
 * recycler getters report which cell, position and parent list this view belongs to.
 */
package com.dz.business.welfare.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import app.device.DimensionUtils;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import app.ui.view.shape.ShapeBuilder;

import com.dz.business.welfare.R;
import com.dz.business.welfare.data.DailySubItem;
import com.dz.business.welfare.databinding.WelfareReadDurationItemBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.foundation.ui.widget.DzView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

public final class WelfareReadDurationItemComp
        extends UIConstraintComponent<WelfareReadDurationItemBinding, DailySubItem> {
    public WelfareReadDurationItemComp(Context context) {
        this(context, null);
    }

    public WelfareReadDurationItemComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelfareReadDurationItemComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(DailySubItem data) {
        super.bindData(data);
        WelfareReadDurationItemBinding viewBinding = getMViewBinding();
        // String.valueOf receives a boxed Integer or null, so award 50 shows "50" and a null item
        // shows the text "null".
        viewBinding.tvAward.setText(String.valueOf(data == null ? null : Integer.valueOf(data.getAward())));
        // Minute 30 is shown as "30分钟"; a null item gives "null分钟".
        viewBinding.tvTime.setText(String.valueOf(data == null ? null : Long.valueOf(data.getMinute())) + "分钟");
        // Only status 0 counts as not reached; any other status, and a null item, take the reached
        // colour.
        boolean isNotReached = data != null && data.getStatus() == 0;
        // mask 2044: every parameter after the corner radius takes its default value
        if (isNotReached) {
            DzView ivProgressCenter = viewBinding.ivProgressCenter;
            // Not reached: the grey fill, with a corner radius of 6dp converted to pixels for this
            // device.
            ShapeBuilder.applyShape(ivProgressCenter, getColorById(R.color.common_FFEEEEEE), DimensionUtils.dpToPx(6.0f));
        } else {
            DzView ivProgressCenter = viewBinding.ivProgressCenter;
            // Reached: the orange fill with the same 6dp radius, so only the colour differs
            // between the two states.
            ShapeBuilder.applyShape(ivProgressCenter, getColorById(R.color.common_FFFE9107), DimensionUtils.dpToPx(6.0f));
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void initData() {
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        // Each recycler getter hands this view to RecyclerCellHelper and returns the hosting cell,
        // its adapter position or the parent DzRecyclerView.
        return RecyclerCellHelper.getCell(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getAdapterPosition(this);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getParentRecyclerView(this);
    }
}
