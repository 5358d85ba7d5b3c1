/*
 * Binds one switchable account into a list row, showing its name and its id with a prefix. A null
 * item blanks both lines. The recycler overrides resolve the cell, parent list and position
 * through RecyclerCellHelper.
 */
package com.dz.business.personal.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.dz.business.base.personal.data.ExchangeUserInfoVos;
import com.dz.business.personal.databinding.PersonalLoginAccountInfoBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;

/** A row of the bind page: an account the login could switch to, by its name and id. */
public final class PersonalLoginAccountInfoItemComp extends UIConstraintComponent<PersonalLoginAccountInfoBinding, ExchangeUserInfoVos> {
    public PersonalLoginAccountInfoItemComp(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /** Bit 2 of the mask drops the attribute set and bit 4 the style attribute. */
    public PersonalLoginAccountInfoItemComp(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 passes null and 0, the same result as giving only the context; mask
        // 0 keeps both arguments.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void bindData(ExchangeUserInfoVos data) {
        super.bindData(data);
        // Empty text for a null item clears anything left from an earlier binding of a reused row.
        getMViewBinding().tvName.setText(data == null ? "" : data.getName());
        // A user id of 123 shows as "ID: 123".
        getMViewBinding().tvUserId.setText(data == null ? "" : "ID: " + data.getUserId());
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
