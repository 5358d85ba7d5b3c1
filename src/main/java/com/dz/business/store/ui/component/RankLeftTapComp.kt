/*
 * Renders one tab of a rank side list and handles switching between tabs. bindData styles the tab
 * from its RankSubChannelVo, where isDefault == 1 marks the selected tab, and stores the cell
 * index. The click handler rewrites isDefault across every cell of the hosting recyclerView and
 * refreshes it so each tab rebinds with its new style. It then notifies mActionListener and
 * records a tracking event.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.dz.business.track.applyTrackParams
import app.device.DimensionUtils
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.ui.shape.setShapeBackground
import com.dz.business.store.R
import com.dz.business.store.data.RankSubChannelVo
import com.dz.business.store.databinding.StoreRankLeftTabCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 榜单左侧tab
 */
class RankLeftTapComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : UIConstraintComponent<StoreRankLeftTabCompBinding, RankSubChannelVo>(
    context, attrs, defStyleAttr
), ActionListenerHost<RankLeftTapComp.TabSelectListener> {

    override var mActionListener: TabSelectListener? = null

    /**
     * Index from the last bindData call, compared with each cell's index on click to decide which
     * one becomes selected.
     */
    private var position = 0

    override fun initData() {
    }

    override fun bindData(vo: RankSubChannelVo?, index: Int) {
        super.bindData(vo, index)
        this.position = index
        vo?.let {
            mViewBinding.tvTabName.text = it.title
            mViewBinding.tvTabName.setTextColor(
                ContextCompat.getColor(
                    this.context, if (it.isDefault == 1) R.color.common_FF7238 else R.color.common_60_000000,
                )
            )
            if (it.isDefault == 1) {
                mViewBinding.tvTabName.paint.isFakeBoldText = true
            } else {
                mViewBinding.tvTabName.paint.isFakeBoldText = false
            }
            val bgColor = if (it.isDefault == 1) R.color.common_card_FFFFFFFF else R.color.common_FFF8F8F8
            // Only the first tab gets a 12dp top-left corner radius, so the list's top edge is
            // rounded while the other tabs keep square backgrounds.
            if (index == 0) {
                this.setShapeBackground(
                    solidColor = ContextCompat.getColor(this.context, bgColor),
                    leftTopRadius = DimensionUtils.dpToPx(12f)
                )
            } else {
                this.setShapeBackground(solidColor = ContextCompat.getColor(this.context, bgColor))
            }
        }
    }

    override fun initListener() {
        setClickListener(this) {
            // Tapping the tab that is already selected does nothing, so no refresh, callback or
            // tracking is repeated.
            if (mData?.isDefault == 1) {
                return@setClickListener
            }
            // Exactly one cell ends with isDefault 1: clicking position 2 of 4 gives 0, 0, 1, 0.
            // Every cell's data must be a RankSubChannelVo, or the cast throws.
            recyclerView.allCells.forEachIndexed { index, recyclerCell ->
                (recyclerCell.data as RankSubChannelVo).isDefault =
                    if (this.position == index) 1 else 0
            }
            recyclerView.notifyDataChanged()
            mActionListener?.onTabSelected(mData!!)
            it.applyTrackParams(
                channelId = mData?.channelId,
                channelName = mData?.channelName,
                columnId = mData?.rankId,
                columnName = mData?.title,
                eventCode = "切换榜单"
            )
        }

    }

    override fun initView() {
    }

    interface TabSelectListener : ActionListener {
        fun onTabSelected(vo: RankSubChannelVo)
    }
}
