/*
 * Shows a single tip line in a coupon list, choosing its text and padding from an Integer bound as
 * the component's data. A positive number gives the "no more coupons" end-of-list message with
 * 20dp padding on every side. -1 gives the "no usable coupons" message, and 0 or any other
 * negative value gives the "no unusable coupons" message, both with 64dp top padding only. Null
 * data leaves the view unchanged.
 */
package com.dz.business.recharge.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dz.business.recharge.databinding.RechargeCouponTipCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.device.DimensionUtils;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

public final class RechargeCouponTipComp extends UIConstraintComponent<RechargeCouponTipCompBinding, Integer> {
    public RechargeCouponTipComp(Context context) {
        this(context, null, 0);
    }

    public RechargeCouponTipComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RechargeCouponTipComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    /**
     * The recycler hooks all delegate to the shared helper, which supplies the cell, adapter
     * position and parent list for this view.
     */
    @Override
    public RecyclerCell getRecyclerCell() {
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

    @Override
    public void initObservers() {
    }

    @Override
    public void onDataChanged(Integer num) {
        super.onDataChanged(num);
        // A null value skips every update, so a recycled view keeps the text and padding from its
        // previous bind.
        if (num != null) {
            if (num.intValue() > 0) {
                getMViewBinding().tvCouponTip.setText("～没有更多优惠券啦～");
                // Converted once and reused for all four sides; for example, 20dp is 60px at a
                // density of 3.
                int dpToPx = (int) DimensionUtils.dpToPx(20.0f);
                getMViewBinding().tvCouponTip.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
            } else if (num.intValue() == -1) {
                getMViewBinding().tvCouponTip.setText("～抱歉，您暂无可用优惠券～");
                getMViewBinding().tvCouponTip.setPadding(0, (int) DimensionUtils.dpToPx(64.0f), 0, 0);
            } else {
                getMViewBinding().tvCouponTip.setText("～抱歉，您暂无不可用优惠券～");
                getMViewBinding().tvCouponTip.setPadding(0, (int) DimensionUtils.dpToPx(64.0f), 0, 0);
            }
        }
    }
}
