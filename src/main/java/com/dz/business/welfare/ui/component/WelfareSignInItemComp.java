/*
 * Draws one day of the sign-in row from a SignItem: a "+award" label, a day caption and a
 * finished-mark image. Opacity is chosen from the item's status, and whether the caption or the
 * finished mark shows is chosen from its today flag together with its status. bindData does all
 * the work, since the init hooks are empty, and the recycler getters locate the view in its host
 * list.
 */
package com.dz.business.welfare.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import com.dz.business.welfare.data.SignItem;
import com.dz.business.welfare.databinding.WelfareSignInItemBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import kotlin.jvm.internal.Intrinsics;

public final class WelfareSignInItemComp extends UIConstraintComponent<WelfareSignInItemBinding, SignItem> {
    public WelfareSignInItemComp(Context context) {
        this(context, null);
    }

    public WelfareSignInItemComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelfareSignInItemComp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindData(SignItem data) {
        super.bindData(data);
        WelfareSignInItemBinding viewBinding = getMViewBinding();
        // Status 0 keeps the coin icon and award text at full opacity; any other status, and also
        // a null item, dims both to 0.4.
        boolean normalSignIn = data != null && data.getStatus() == 0;
        // Each branch sets both views, so a recycled cell never keeps the opacity from an earlier
        // bind.
        if (normalSignIn) {
            viewBinding.imgGoldIcon.setAlpha(1.0f);
            viewBinding.tvAward.setAlpha(1.0f);
        } else {
            viewBinding.imgGoldIcon.setAlpha(0.4f);
            viewBinding.tvAward.setAlpha(0.4f);
        }
        // Kotlin's stringPlus joins "+" with the boxed award, so award 10 reads "+10" and a null
        // item reads "+null".
        viewBinding.tvAward.setText(Intrinsics.stringPlus("+", data == null ? null : Integer.valueOf(data.getAward())));
        viewBinding.tvDay.setText(data == null ? null : data.getText());
        // The finished mark replaces the caption only when today is 0 and status is not 0; for
        // example, today 0 with status 1 hides tvDay, whereas today 1 keeps the caption whatever
        // the status.
        boolean showFinishIcon = data != null && data.getToday() == 0 && data.getStatus() != 0;
        if (showFinishIcon) {
            viewBinding.tvDay.setVisibility(View.GONE);
            viewBinding.imgSigninFinish.setVisibility(View.VISIBLE);
        } else {
            // Both views are set in both branches, so a reused cell cannot show the caption and
            // the mark together.
            viewBinding.tvDay.setVisibility(View.VISIBLE);
            viewBinding.imgSigninFinish.setVisibility(View.GONE);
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
        // Each recycler getter hands this view to RecyclerCellHelper and returns its cell, adapter
        // position or parent list.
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
