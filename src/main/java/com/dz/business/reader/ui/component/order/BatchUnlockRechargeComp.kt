package com.dz.business.reader.ui.component.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.reader.recharge.RechargePayWayCallback
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.reader.data.BatchUnlockAct
import com.dz.business.reader.data.BatchUnlockGear
import com.dz.business.reader.data.PayWayBean
import com.dz.business.reader.databinding.ReaderBatchUnlockRechargeCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * Shows the batch-unlock price gears and, when enabled, the pay-way list. Both choices are
 * reported through BatchUnlockRechargeListener.
 */
class BatchUnlockRechargeComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderBatchUnlockRechargeCompBinding, BatchUnlockAct>(
    context, attrs, defStyleAttr
), ActionListenerHost<BatchUnlockRechargeComp.BatchUnlockRechargeListener> {

    private var actionListener: BatchUnlockRechargeListener? = null

    override fun onDataChanged(bean: BatchUnlockAct?) {
        super.onDataChanged(bean)
        bean?.let { setViewData(it) }
    }

    private fun setViewData(data: BatchUnlockAct) {
        data.batchUnlockGear?.let { setGearInfo(it) }
        // The pay-way section is only shown when showZffs is 1
        if (data.showZffs != 1) {
            mViewBinding.compPayWay.visibility = View.GONE
        }
        // The pay-way list is still built, and its listener still set, when the section above has
        // been hidden.
        data.allZcList?.run {
            val payWayBean = PayWayBean().apply {
                title = data.title2
                isValid = true
                payWayItemList = this@run
            }
            mViewBinding.compPayWay.setActionListener(object : RechargePayWayCallback {
                override fun onPayWaySelected(payWayBean: RechargePayWayBean) {
                    notifyPayWaySelected(payWayBean)
                }
            })
            mViewBinding.compPayWay.onDataChanged(payWayBean)
        }
    }

    private fun setGearInfo(gearList: List<BatchUnlockGear?>) {
        val cells = buildGearCells(gearList)
        mViewBinding.rvMoney.addCells(cells)
    }


    private val gearListener = object : BatchUnlockGearItemComp.GearClickListener {
        override fun onGearSelected(gear: BatchUnlockGear) {
            // Single selection: the tapped gear is selected and all others are cleared. Only cells
            // whose flag changes are updated, and the listener fires only on a real change, so
            // tapping the selected gear again does nothing.
            mViewBinding.rvMoney.getAllCells().forEach { cell ->
                val cellGear = cell.data as BatchUnlockGear
                val isTarget = cellGear == gear
                if (isTarget) {
                    if (!cellGear.isSelected) {
                        cellGear.isSelected = true
                        mViewBinding.rvMoney.updateCellDataOf(cell, cellGear)
                        notifyGearSelected(cellGear)
                    }
                } else if (cellGear.isSelected) {
                    cellGear.isSelected = false
                    mViewBinding.rvMoney.updateCellDataOf(cell, cellGear)
                }
            }
        }
    }

    /**
     * Build recycler cells for gear list
     */
    fun buildGearCells(gearList: List<BatchUnlockGear?>): MutableList<RecyclerCell<BatchUnlockGear>> {
        val cells = mutableListOf<RecyclerCell<BatchUnlockGear>>()
        gearList.forEachIndexed { index, gear ->
            if (gear != null) {
                // Index 0 of the raw list is preselected. For [null, A, B] nothing is preselected,
                // because the null entry is skipped. The listener hears of it before the cells are
                // added to the view.
                if (index == 0) {
                    gear.isSelected = true
                    notifyGearSelected(gear)
                }
                cells.add(createGearCell(gear))
            }
        }
        return cells
    }

    /**
     * Create recycler cell for gear item
     */
    fun createGearCell(gear: BatchUnlockGear): RecyclerCell<BatchUnlockGear> {
        return RecyclerCell<BatchUnlockGear>().apply {
            setViewClass(BatchUnlockGearItemComp::class.java)
            data = gear
            // All gear cells share one listener so a tap can clear the other cells.
            setItemActionListener(gearListener)
        }
    }

    private fun notifyGearSelected(gear: BatchUnlockGear) {
        actionListener?.onGearSelected(gear)
    }

    private fun notifyPayWaySelected(gear: RechargePayWayBean) {
        actionListener?.onPayWaySelected(gear)
    }


    override fun getMActionListener(): BatchUnlockRechargeListener? {
        return this.actionListener
    }

    override fun setMActionListener(actionListener: BatchUnlockRechargeListener?) {
        this.actionListener = actionListener
    }

    override fun initData() {}

    override fun initView() {}

    override fun initListener() {}

    interface BatchUnlockRechargeListener : ActionListener {
        fun onGearSelected(gear: BatchUnlockGear)
        fun onPayWaySelected(payway: RechargePayWayBean)
    }
}
