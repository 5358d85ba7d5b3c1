/*
 * Background card for a search result item, whose Integer data picks the card's padding and shape.
 * onDataChanged sets the bottom padding and applies a white rounded background to viewBg through
 * ShapeViewDelegate, placing the 12dp radius in different argument slots depending on whether the
 * value is 1.
 */
package com.dz.business.search.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.core.content.ContextCompat;

import com.dz.business.search.R;
import com.dz.business.search.databinding.SearchItemAdornCompBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.device.DimensionUtils;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import app.ui.shape.ShapeViewDelegate;

public final class SearchItemAdornComp extends UIConstraintComponent<SearchItemAdornCompBinding, Integer> {


    public SearchItemAdornComp(Context context) {
        this(context, null, 0);
    }

    public SearchItemAdornComp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchItemAdornComp(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void onDataChanged(Integer data) {
        // The superclass handles the new data first, then padding and shape are recomputed on
        // every change.
        super.onDataChanged(data);
        // 类型不为1时留出底部间距，并切换背景圆角的位置
        if (data == null || data != 1) {
            // Null and any value other than 1 take this branch; for example 0, 2 or null give 8dp
            // bottom padding and put the radius in the fourth and fifth numeric slots after the
            // colour.
            setPadding(0, 0, 0, DimensionUtils.dpToPxInt(8));
            ShapeViewDelegate.ShapeBuilder.apply(getMViewBinding().viewBg, ContextCompat.getColor(getContext(), R.color.common_card_FFFFFFFF),
                    0f, 0f, 0f, DimensionUtils.dpToPx(12f),
                    DimensionUtils.dpToPx(12f), 0f, 0, 0, 0, 0, 1986, null);

        } else {
            // Only 1 reaches here, so padding is reset to zero for a reused view that earlier got
            // 8dp, and the radius moves to the second and third numeric slots.
            setPadding(0, 0, 0, 0);
            ShapeViewDelegate.ShapeBuilder.apply(getMViewBinding().viewBg, ContextCompat.getColor(getContext(), R.color.common_card_FFFFFFFF),
                    0f, DimensionUtils.dpToPx(12f),
                    DimensionUtils.dpToPx(12f), 0f, 0f, 0f,
                    0, 0, 0, 0, 1986, null);
        }
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        // Resolves the host cell through RecyclerCellHelper; the next two overrides do the same
        // for the parent list and adapter position.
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
