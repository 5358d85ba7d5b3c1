/*
 * Header cell for a rank channel that shows the channel description and, depending on
 * showDateType, a day/month toggle. onDataChanged sets the title and the toggle's visibility and
 * starting state. initObservers hooks the toggle so that each switch is forwarded to the
 * registered ActionListener and reported as a click carrying the channel and rank fields of the
 * currently bound data. The listener is held in the actionListener field, which getMActionListener
 * and setMActionListener read and write.
 */
package com.dz.business.store.ui.component;

import android.view.View;

import com.dz.business.track.TrackViewExt;
import app.ui.listener.ActionListenerHost;
import app.ui.recycler.RecyclerCell;
import app.ui.recycler.RecyclerCellHelper;
import com.dz.business.store.data.RankSubChannelVo;
import com.dz.business.store.databinding.StoreRankBookTopCompBinding;
import com.dz.business.store.view.DayOrMonthView;
import com.dz.business.track.utis.ElementClickUtils;
import com.dz.foundation.ui.view.recycler.DzRecyclerView;
import com.dz.platform.common.base.ui.component.UIConstraintComponent;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RankBookTopComp extends UIConstraintComponent<StoreRankBookTopCompBinding, RankSubChannelVo> implements  ActionListenerHost<RankBookTopComp.ActionListener> {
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

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initObservers() {
        // Registered once. The callback reads getMData when the switch happens, so it reports
        // whichever RankSubChannelVo was bound last.
        getMViewBinding().dayMonthView.setStatusListener(new DayOrMonthView.StatusListener() {
            @Override
            public void onStatusChanged(int status) {
                ActionListener mActionListener = getMActionListener();
                // With no listener set, the switch is still tracked but not forwarded.
                if (mActionListener != null) {
                    mActionListener.onStatusChanged(status);
                }
                // 日月榜切换，上报
                TrackViewExt.trackClickBuild(
                        getMViewBinding().dayMonthView,
                        status == 0 ? "日榜" : "月榜",
                        getMData() == null ? null : getMData().getChannelId(),
                        getMData() == null ? null : getMData().getChannelName(),
                        getMData() == null ? null : getMData().getRankId(),
                        getMData() == null ? null : getMData().getTitle(),
                        null,
                        null).setButtonFunction("切换日月榜");
                // Follows the built click info with an element-click report on the same toggle.
                // Status 0 is labelled as the day list and any other status as the month list.
                // Each data field is sent as null when nothing is bound.
                ElementClickUtils.INSTANCE.trackElementClick(getMViewBinding().dayMonthView);
            }
        });
    }

    /**
     * Delegates to the ActionListenerHost default helper instead of reading the field directly.
     */
    public ActionListener getActionListener() {
        return ActionListenerHost.DefaultImpls.getActionListener(this);
    }

    @Override
    public void setActionListener(ActionListener value) {
        // Goes through the ActionListenerHost default helper rather than assigning actionListener
        // itself.
        ActionListenerHost.DefaultImpls.setActionListener(this, value);
    }

    /**
     * Listener a hosting page registers to react when the day/month toggle changes.
     */
    public interface ActionListener extends app.ui.listener.ActionListener {
        /**
         * 日月榜状态切换
         *
         * @param status 当前状态 「0:日榜 1:月榜」
         */
        void onStatusChanged(int status);
    }

    @Override
    public void onDataChanged(RankSubChannelVo data) {
        super.onDataChanged(data);
        if (data != null) {
            getMViewBinding().tvTitle.setText(data.getDesc());
            // showDateType 1 shows the toggle starting at 0 (day), and 2 shows it starting at 1
            // (month). A null or any other value hides the toggle. Null is tested first because
            // unboxing a null Integer throws.
            if (data.getShowDateType() != null && data.getShowDateType() == 1) {
                getMViewBinding().dayMonthView.setVisibility(View.VISIBLE);
                getMViewBinding().dayMonthView.setInitStatus(0);
            } else if (data.getShowDateType() != null && data.getShowDateType() == 2) {
                getMViewBinding().dayMonthView.setVisibility(View.VISIBLE);
                getMViewBinding().dayMonthView.setInitStatus(1);
            } else {
                getMViewBinding().dayMonthView.setVisibility(View.GONE);
            }
        }
    }

    public RankBookTopComp(android.content.Context context) {
        // Mask 6 lets the helper constructor supply a null attributeSet and style 0.
        this(context, (android.util.AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    public RankBookTopComp(android.content.Context context, android.util.AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and defaults only the style to 0.
        this(context, attributeSet, 0, 4, (DefaultConstructorMarker) null);
    }

    public RankBookTopComp(android.content.Context context, android.util.AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
    }

    /**
     * Bit 2 of i3 swaps in a null attributeSet and bit 4 swaps in a 0 style. Bits that are clear
     * pass the caller's values through.
     */
    public /* synthetic */ RankBookTopComp(android.content.Context context, android.util.AttributeSet attributeSet, int i2, int i3, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i3 & 2) != 0 ? null : attributeSet, (i3 & 4) != 0 ? 0 : i2);
    }

    /**
     * Backing field for the listener accessors below. It stays null until a listener is set; until
     * then, toggle switches are only tracked.
     */
    public ActionListener actionListener;

    @Override
    public ActionListener getMActionListener() {
        return actionListener;
    }

    @Override
    public void setMActionListener(ActionListener listener) {
        actionListener = listener;
    }
}
