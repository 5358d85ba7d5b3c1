/*
 * Shows a status page inside the reader, with a title bar placed below the system status bar.
 * initData makes the title bar 48dp plus the status bar height and pads its top by that height, so
 * its content clears the status bar. onDataChanged applies day or night backgrounds when info is
 * present, then adjusts by state. State 3 hides the title, makes the background transparent and
 * picks a padding from whether the reader's current document has a fid. State 4 hides the whole
 * component. The info, null included, is then passed to the inner compStatus view. The recycler
 * accessors forward to RecyclerCellHelper.
 */
package com.dz.business.reader.ui.component;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;

import com.dz.business.reader.R;
import com.dz.business.reader.databinding.ReaderStatusCompBinding;
import com.dz.business.reader.ui.page.ReaderActivity;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;

import app.status.StatusInfo;
import app.device.DimensionUtils;
import app.device.ScreenUtils;
import app.ui.util.ActivityUtil;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import reader.xo.config.ReaderConfigs;

public final class ReaderStatusComp extends UIConstraintComponent<ReaderStatusCompBinding, StatusInfo> {

    @Override
    public void initData() {
        ScreenUtils.Companion companion = ScreenUtils.Companion;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int statusBarHeight = companion.getStatusBarHeight(context);
        FrameLayout frameLayout = getMViewBinding().statusTitle;
        ViewGroup.LayoutParams layoutParams = getMViewBinding().statusTitle.getLayoutParams();
        // For example, a status bar of 72px on a density-3 screen gives 144 + 72 = 216px in total.
        layoutParams.height = ((int) DimensionUtils.dpToPxFromInt(48)) + statusBarHeight;
        frameLayout.setLayoutParams(layoutParams);
        // Only the top padding changes; the left, right and bottom padding are kept.
        getMViewBinding().statusTitle.setPadding(getMViewBinding().statusTitle.getPaddingLeft(), statusBarHeight, getMViewBinding().statusTitle.getPaddingRight(), getMViewBinding().statusTitle.getPaddingBottom());
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initObservers() {
    }

    @Override
    public RecyclerCell getRecyclerCell() {
        return RecyclerCellHelper.getRecyclerCell(this);
    }

    @Override
    public DzRecyclerView getRecyclerView() {
        return RecyclerCellHelper.getRecyclerView(this);
    }

    @Override
    public int getRecyclerViewItemPosition() {
        return RecyclerCellHelper.getRecyclerViewItemPosition(this);
    }

    @Override
    public void onDataChanged(StatusInfo statusInfo) {
        super.onDataChanged(statusInfo);
        // num stays null when info is null, so neither state branch runs and compStatus still
        // receives null.
        Integer num = null;
        // With null info, visibility and colors are left as they were, so a component hidden
        // earlier by state 4 stays hidden.
        if (statusInfo != null) {
            setVisibility(View.VISIBLE);
            getMViewBinding().statusTitle.setVisibility(View.VISIBLE);
            if (ReaderConfigs.INSTANCE.getNightEnable()) {
                getMViewBinding().compStatus.setBackgroundResource(R.color.reader_FF2E2E2E);
                getMViewBinding().statusTitle.setBackgroundResource(R.color.reader_FF242424);
                getMViewBinding().statusTitle.setBackArrowImageResource(R.drawable.reader_arrow_back_night_mode);
            } else {
                getMViewBinding().statusTitle.setBackgroundResource(R.color.reader_FFFFFFFF);
                getMViewBinding().statusTitle.setBackArrowImageResource(R.drawable.reader_arrow_back_day_mode);
                getMViewBinding().compStatus.setBackgroundResource(R.color.reader_FFF8F8F8);
            }
        }
        if (statusInfo != null) {
            num = statusInfo.getState();
        }
        // This runs after the colors are set, so for state 3 the transparent background replaces
        // the colored one set above.
        if (num != null && num.intValue() == 3) {
            // If the host is not a ReaderActivity, the padding is left unchanged, but the title is
            // still hidden and the background made transparent.
            Activity activity = ActivityUtil.getActivity(this);
            if (activity instanceof ReaderActivity) {
                // An empty fid selects padding 1, and any other fid selects padding 2.
                if (((ReaderActivity) activity).getReaderLayout().getCurrentDocInfo().getFid().length() == 0) {
                    statusInfo.withPadding(1);
                } else {
                    statusInfo.withPadding(2);
                }
            }
            getMViewBinding().compStatus.setBackgroundResource(R.color.common_transparent);
            getMViewBinding().statusTitle.setVisibility(View.GONE);
        } else if (num != null && num.intValue() == 4) {
            // This only hides the component. A later call with non-null info makes it visible
            // again through the visibility call above.
            setVisibility(View.GONE);
        }
        // This is reached on every path, so the inner view always receives the latest info, even
        // when it is null or the component is hidden.
        getMViewBinding().compStatus.onDataChanged(statusInfo);
    }

    public ReaderStatusComp(Context context, AttributeSet attributeSet, @AttrRes int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ReaderStatusComp(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and the style attribute becomes 0.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ReaderStatusComp(Context context, AttributeSet attrs) {
        // Mask 4 keeps the given attrs and sets only the style attribute to 0.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ReaderStatusComp(Context context, AttributeSet attrs, int i, int i2, DefaultConstructorMarker marker) {
        // Bit 2 replaces attrs with null and bit 4 replaces the style attribute with 0.
        this(context, (i2 & 2) != 0 ? null : attrs, (i2 & 4) != 0 ? 0 : i);
    }
}
