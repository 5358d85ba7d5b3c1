/*
 * Displays one selectable batch-purchase gear card from the bound BatchOrderGear: chapter count,
 * amount text, selected state and an optional corner badge. A tap anywhere on the card hands the
 * bound gear to the host's BatchOrderGearCallback. The card never changes its own selection; the
 * highlight only follows isSelected when new data is bound.
 */
package com.dz.business.reader.ui.component.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.reader.recharge.BatchOrderGearCallback
import app.ui.listener.ActionListenerHost
import com.dz.business.reader.data.BatchOrderGear
import com.dz.business.reader.databinding.ReaderBatchOrderGearItemCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/** 批量购买档位选项卡片。 */
class BatchOrderGearItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderBatchOrderGearItemCompBinding, BatchOrderGear>(context, attrs, defStyleAttr),
    ActionListenerHost<BatchOrderGearCallback> {

    override var mActionListener: BatchOrderGearCallback? = null

    override fun initView() {}

    override fun initData() {}

    override fun initListeners() {
        // Taps before any gear is bound are ignored, and with no callback set a tap does nothing.
        setClickListener(this) {
            mData?.let { mActionListener?.selectBatchOrderGear(it) }
        }
    }

    private fun setViewData(batchOrderBean: BatchOrderGear) {
        mViewBinding.tvChapterNum.text = batchOrderBean.batchNum.toString()
        mViewBinding.tvAmount.text = batchOrderBean.amountText
        mViewBinding.clRoot.isSelected = batchOrderBean.isSelected
        // A null or empty mark hides the badge; for example "" gives GONE, while "Hot" shows the
        // badge with that text.
        if (batchOrderBean.cornerMark.isNullOrEmpty()) {
            mViewBinding.tvCorner.visibility = View.GONE
        } else {
            mViewBinding.tvCorner.visibility = View.VISIBLE
            mViewBinding.tvCorner.text = batchOrderBean.cornerMark
        }
    }

    override fun onDataChanged(data: BatchOrderGear?) {
        super.onDataChanged(data)
        // Null data leaves whatever the card showed before.
        data?.let { setViewData(it) }
    }
}
