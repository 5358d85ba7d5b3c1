/*
 * Shows one unlock gear as a tile with its price, a struck-through original price, the chapter
 * count and a selected state taken from the bound data. A tap passes the bound gear to the host's
 * listener. The tile never changes its own selection, so the listener's owner must rebind data to
 * move the highlight.
 */
package com.dz.business.reader.ui.component.order

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.reader.data.BatchUnlockGear
import com.dz.business.reader.databinding.ReaderBatchUnlockGearItemCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 档位项组件
 */
class BatchUnlockGearItemComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderBatchUnlockGearItemCompBinding, BatchUnlockGear>(
    context, attrs, defStyleAttr
), ActionListenerHost<BatchUnlockGearItemComp.GearClickListener> {

    override var mActionListener: GearClickListener? = null

    override fun bindData(data: BatchUnlockGear?) {
        super.bindData(data)
        data?.let { setViewData(it) }
    }

    private fun setViewData(data: BatchUnlockGear) {
        mViewBinding.tvMoney.text = data.price
        mViewBinding.tvOriginPriceValue.text = data.srcPriceText
        // The strike flag is OR'ed in, so other paint flags are kept and repeated binds leave it
        // unchanged.
        mViewBinding.tvOriginPriceValue.paintFlags =
            mViewBinding.tvOriginPriceValue.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        mViewBinding.clRoot.isSelected = data.isSelected
        mViewBinding.tvChapterNum.text = data.unlockNum.toString()
    }

    override fun initData() {

    }

    override fun initObservers() {
        // Taps before any data is bound, or with no listener set, do nothing.
        setOnClickListener(this) {
            mData?.let {
                mActionListener?.onGearSelected(it)
            }
        }
    }

    override fun initListeners() {

    }

    /**
     * As a fun interface, the listener can be given as a lambda.
     */
    fun interface GearClickListener : ActionListener {
        fun onGearSelected(gear: BatchUnlockGear)
    }
}
