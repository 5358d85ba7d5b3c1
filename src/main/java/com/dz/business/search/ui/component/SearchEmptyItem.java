/*
 * Placeholder row for the search page that shows an icon, dimmed to half opacity in dark mode and
 * fully opaque otherwise. Its remaining overrides either do nothing or pass lookups of its host
 * cell, list and position to RecyclerCellHelper.
 */
package com.dz.business.search.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;

import com.dz.business.search.databinding.SearchEmptyItemBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.device.DeviceUtils;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

/**
 * 搜索页面的空占位的item
 */
public final class SearchEmptyItem extends UIConstraintComponent<SearchEmptyItemBinding, String> {
    public SearchEmptyItem(Context context) {
        this(context, null, 0);
    }

    public SearchEmptyItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchEmptyItem(Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initObservers() {
    }

    @Override
    public void initData() {
        // 暗色模式下降低图标透明度
        if (DeviceUtils.Companion.isDarkMode(getContext())) {
            // Both branches set alpha explicitly, so the result never depends on the value the
            // icon held before.
            getMViewBinding().ivIcon.setAlpha(0.5f);
        } else {
            getMViewBinding().ivIcon.setAlpha(1f);
        }
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        // Resolves the cell this view is bound to at call time rather than keeping a reference;
        // the two overrides below work the same way for the list and position.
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
