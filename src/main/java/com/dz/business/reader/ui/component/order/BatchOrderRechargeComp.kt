package com.dz.business.reader.ui.component.order

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.reader.recharge.BatchOrderGearCallback
import app.reader.recharge.RechargeBatchCallback
import app.reader.recharge.RechargePayWayCallback
import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.reader.data.BatchOrderBean
import com.dz.business.reader.data.BatchOrderGear
import com.dz.business.reader.data.PayWayBean
import com.dz.business.reader.databinding.ReaderBatchOrderRechargeCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BatchOrderRechargeComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderBatchOrderRechargeCompBinding, BatchOrderBean>(
    context,
    attrs,
    defStyleAttr
), ActionListenerHost<RechargeBatchCallback> {
    override var mActionListener: RechargeBatchCallback? = null

    private fun setGearInfo(list: List<BatchOrderGear>) {
        mViewBinding.rvMoney.addCells(buildGearCells(list))
    }

    private fun setViewData(data: BatchOrderBean) {
        data.batchOrderGearInfo?.let { setGearInfo(it) }
        // When showZffs is 1, this check does nothing, so the pay-way visibility set by
        // onGearSelected during setGearInfo stands. Otherwise the panel is hidden here regardless
        // of the selected gear.
        if (data.showZffs != 1) {
            mViewBinding.compPayWay.visibility = View.GONE
        }
        // The pay-way panel gets data and a listener only when allZcList is non-null. Its
        // selections are forwarded to mActionListener through notifyPayWaySelected.
        data.allZcList?.let { ycs ->
            PayWayBean().apply {
                title = data.title2
                isValid = data.isValidBatchOrderGear
                payWayItemList = ycs
                mViewBinding.compPayWay.setActionListener(object : RechargePayWayCallback {
                    override fun onPayWaySelected(bean: RechargePayWayBean) {
                        notifyPayWaySelected(bean)
                    }
                })
                mViewBinding.compPayWay.onDataChanged(this)
            }
        }
    }

    override fun onDataChanged(bean: BatchOrderBean?) {
        // The super call runs ahead of setViewData, whose default gear selection reaches
        // onGearSelected, which reads mData.showZffs.
        super.onDataChanged(bean)
        bean?.let { setViewData(it) }
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    // The first valid gear is selected by default.
    fun buildGearCells(list: List<BatchOrderGear>): List<RecyclerCell<BatchOrderGear>> {
        val result = mutableListOf<RecyclerCell<BatchOrderGear>>()
        // A selectIndex of -1 means no gear has been chosen yet, so only the first gear with valid
        // == 1 is marked selected. For example, valid values [0, 1, 1] select index 1 only.
        var selectIndex = -1
        list.forEachIndexed { index, it ->
            it?.let {
                if (it.valid == 1 && selectIndex == -1) {
                    it.isSelected = true
                    selectIndex = index
                    // The default choice is reported to the listener and sets pay-way visibility
                    // while the cells are still being built.
                    onGearSelected(it)
                }
                this@BatchOrderRechargeComp.createGearCell(it).apply {
                    result.add(this)
                }
            }
        }
        return result
    }

    fun createGearCell(gear: BatchOrderGear): RecyclerCell<BatchOrderGear> {
        return RecyclerCell<BatchOrderGear>().apply {
            // Gears with valid == 1 get the selectable item view and gearListener. Every other
            // valid value gets the invalid item view with no listener, so those cells cannot
            // trigger selection.
            viewClass = when (gear.valid) {
                1 -> BatchOrderGearItemComp::class.java
                else -> BatchOrderInvalidGearItemComp::class.java
            }
            data = gear
            if (gear.valid == 1) {
                actionListener = gearListener
            }
        }
    }

    /**
     * Scans every cell, comparing gears with ==. It selects the tapped gear and deselects
     * whichever other gear was selected, and it updates only cells whose state changed. Tapping
     * the already-selected gear changes nothing and sends no callback.
     */
    val gearListener = object : BatchOrderGearCallback {
        override fun selectBatchOrderGear(gear: BatchOrderGear) {
            mViewBinding.rvMoney.getAllCells().forEach { cell ->
                (cell.data as BatchOrderGear).let {
                    if (it == gear) {
                        if (!it.isSelected) {
                            it.isSelected = true
                            mViewBinding.rvMoney.updateCellDataOf(cell, it)
                            onGearSelected(it)
                        }
                    } else if (it.isSelected) {
                        it.isSelected = false
                        mViewBinding.rvMoney.updateCellDataOf(cell, it)
                    }
                }
            }
        }
    }

    fun onGearSelected(gear: BatchOrderGear) {
        mActionListener?.selectBatchOrderGear(gear)
        // The pay-way panel shows only when showZffs is 1 and the gear's isEnough is not 1. For
        // example, showZffs 1 with isEnough 0 makes it visible.
        if (mData?.showZffs == 1 && gear.isEnough != 1) {
            mViewBinding.compPayWay.visibility = View.VISIBLE
        } else {
            mViewBinding.compPayWay.visibility = View.GONE
        }
    }

    private fun notifyPayWaySelected(bean: RechargePayWayBean) {
        mActionListener?.selectPayWay(bean)
    }

    override fun initObservers() {
    }
}
