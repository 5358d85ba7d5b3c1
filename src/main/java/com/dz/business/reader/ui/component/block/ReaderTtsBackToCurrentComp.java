/*
 * Styles a back-to-current layout by setting its background, its text color and its arrow image
 * from resource IDs that ReaderTtsResources supplies. The style is applied once in initData. After
 * onLifecycleBound, every emission on ReaderInsideEvents' any-event channel applies it again,
 * whatever value is emitted. The component takes no data of its own, so its data type is Object.
 */
package com.dz.business.reader.ui.component.block;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.dz.business.reader.ReaderInsideEvents;
import com.dz.business.reader.databinding.ReaderTtsBackToCurrentBinding;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.reader.common.ReaderTtsResources;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderTtsBackToCurrentComp extends UIConstraintComponent<ReaderTtsBackToCurrentBinding, Object> {

    public ReaderTtsBackToCurrentComp(Context context) {
        // Flags 6 makes the marker constructor pass a null attribute set and a style attribute of
        // 0.
        this(context, null, 0, 6, null);
    }

    public ReaderTtsBackToCurrentComp(Context context, AttributeSet attributeSet) {
        // Flags 4 keeps the given attribute set and uses 0 for the style attribute.
        this(context, attributeSet, 0, 4, null);
    }

    // Default-argument constructor: set bits in flags select the default for attributeSet (2) and i (4)
    public ReaderTtsBackToCurrentComp(Context context, AttributeSet attributeSet, int i, int flags, DefaultConstructorMarker marker) {
        this(context, (flags & 2) != 0 ? null : attributeSet, (flags & 4) != 0 ? 0 : i);
    }

    public ReaderTtsBackToCurrentComp(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void initData() {
        // The style is applied once at setup. Later refreshes come from the event registered in
        // onLifecycleBound.
        applyStyle();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initObservers() {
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

    public final void applyStyle() {
        // Each resource ID is read from ReaderTtsResources at call time, so a later call picks up
        // any changed IDs for all three views together.
        getMViewBinding().layoutBackToCurrent.setBackgroundResource(ReaderTtsResources.INSTANCE.getBackToCurrentBackground());
        // The text color is resolved through ContextCompat from the panel background color
        // resource, not from a separate text color resource.
        getMViewBinding().tvContent.setTextColor(ContextCompat.getColor(getContext(), ReaderTtsResources.INSTANCE.getPanelBackgroundColor()));
        getMViewBinding().ivArrow.setImageResource(ReaderTtsResources.INSTANCE.getBackToCurrentArrow());
    }

    @Override
    public void onLifecycleBound(LifecycleOwner lifecycleOwner, String lifecycleTag) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(lifecycleTag, "lifecycleTag");
        super.onLifecycleBound(lifecycleOwner, lifecycleTag);

        // The observer is registered with the owner and tag passed in, and each emission restyles
        // the view without reading the emitted value.
        ReaderInsideEvents.Companion.get().getAnyEvent().observe(lifecycleOwner, lifecycleTag, value -> onBackToCurrentEvent(this, value));
    }

    /**
     * Static target of the observer lambda; it ignores the event value, and the component argument
     * must not be null.
     */
    public static void onBackToCurrentEvent(ReaderTtsBackToCurrentComp comp, Object it) {
        Intrinsics.checkNotNullParameter(comp, "this$0");
        comp.applyStyle();
    }
}
