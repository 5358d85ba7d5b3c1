/*
 * Shows the pay ways in a PayWayBean as recycler cells in rvPayWay, preselects one, and keeps a
 * single selection when the user taps an item. Both the preselection and each later change are
 * reported through payWayListener, a RechargePayWayCallback that the host sets via
 * mActionListener. The host must set it before onDataChanged to hear the initial choice.
 */
package com.dz.business.reader.ui.component.order

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import app.recharge.ui.RechargeController
import app.reader.recharge.RechargePayWayCallback
import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.reader.data.PayWayBean
import com.dz.business.reader.databinding.ReaderPayWayCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class RechargePayWayComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderPayWayCompBinding, PayWayBean>(context, attrs, defStyleAttr),
    ActionListenerHost<RechargePayWayCallback> {
    private var payWayListener: RechargePayWayCallback? = null

    override fun onDataChanged(bean: PayWayBean?) {
        super.onDataChanged(bean)
        bean?.let { setViewData(it) }
    }

    private fun setViewData(data: PayWayBean) {
        data.payWayItemList?.let { setPayWayList(it) }
    }

    private fun setPayWayList(items: List<RechargePayWayBean?>) {
        val itemCells = mutableListOf<RecyclerCell<RechargePayWayBean>>()
        // Defaults to the first item. The last item whose descId equals the controller's order id
        // wins: for [a, b, c] with only b matching, b at index 1 is chosen. With no match it stays
        // at 0.
        var selectIndex = 0
        val orderId = RechargeController.getInstance()?.getOrderId()
        items.forEachIndexed { index, rechargePayWayBean ->
            if (rechargePayWayBean != null) {
                if (TextUtils.equals(orderId, rechargePayWayBean.descId)) {
                    selectIndex = index
                }
                // Each item's isValid follows the component's current data; it becomes false when
                // mData or its isValid is not true.
                rechargePayWayBean.isValid = mData?.isValid == true
                itemCells.add(createPayWayCell(rechargePayWayBean))
            }

        }
        // Looks up the raw list, so a null at selectIndex means nothing is preselected. An item
        // that is already selected is not reported again.
        items.getOrNull(selectIndex)?.run {
            if (!isSelected) {
                isSelected = true
                notifyPayWaySelected(this)
            }
        }
        mViewBinding.rvPayWay.addCells(itemCells)
    }

    fun createPayWayCell(data: RechargePayWayBean): RecyclerCell<RechargePayWayBean> {
        val cell = RecyclerCell<RechargePayWayBean>()
        cell.setViewClass(RechargePayWayItemComp::class.java)
        cell.setData(data)
        cell.setItemActionListener(itemListener)
        return cell
    }

    private val itemListener = object : RechargePayWayItemComp.ActionListener {
        override fun onItemSelected(position: Int, payWayItem: RechargePayWayBean) {
            selectPayWay(position, payWayItem)
        }
    }

    private fun selectPayWay(position: Int, payWayItem: RechargePayWayBean) {
        // Tapping the selected item changes nothing and reports nothing.
        if (payWayItem.isSelected) return
        // Relies on the tapped position matching the cell order. Every cell is set to selected or
        // not and the whole list is refreshed, then only the new choice is reported.
        for (index in mViewBinding.rvPayWay.getAllCells().indices) {
            val data = mViewBinding.rvPayWay.getCell(index).data as RechargePayWayBean
            data.isSelected = index == position
        }
        mViewBinding.rvPayWay.notifyDataChanged()
        notifyPayWaySelected(payWayItem)
    }

    fun notifyPayWaySelected(data: RechargePayWayBean) {
        payWayListener?.onPayWaySelected(data)
    }

    /**
     * Backs the host property with payWayListener, which notifyPayWaySelected reads.
     */
    override var mActionListener: RechargePayWayCallback?
        get() = payWayListener
        set(value) { payWayListener = value }

    override fun initData() {}

    override fun initView() {}

    override fun initListener() {}
}
