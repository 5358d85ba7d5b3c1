/*
 * Holds the state of one coupon tab and turns its coupon list into recycler cells. restoreState
 * reads the tab index, the chosen coupon and the list from a bundle. It then calls selectCoupon,
 * which marks the matching item and publishes it through selectedLiveData. buildItems uses
 * couponType to pick the tip shown after the coupons.
 */
package com.dz.business.recharge.vm

import android.os.Bundle
import app.livedata.StateLiveData
import app.ui.recycler.RecyclerCell
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.recharge.intent.RechargeCouponIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.recharge.ui.component.RechargeCouponDialogItemComp
import com.dz.business.recharge.ui.component.RechargeCouponTipComp

class RechargeCouponFragmentVM :
    PageVM<RechargeCouponIntent>() {

    /**
     * Holds the position of the selected item in couponList, not a tab number.
     */
    var tabIndex = 0
    var couponType = 0

    val selectedLiveData = StateLiveData<RechargeCouponItemBean?>()

    var couponList: ArrayList<RechargeCouponItemBean> = ArrayList()


    /**
     * Emits one coupon cell per bean and always ends with one tip cell. For example, 3 coupons
     * give 4 cells with tip data 3, while an empty or null list with couponType 0 gives a single
     * tip cell with -1. An empty list with any couponType other than 0 or 1 gives tip data 0.
     */
    fun buildItems(

        list: List<RechargeCouponItemBean>?,
        actionListener: RechargeCouponDialogItemComp.CouponItemActionListener
    ): List<RecyclerCell<*>> {
        val items = mutableListOf<RecyclerCell<*>>()
        list?.takeIf { it.isNotEmpty() }?.forEach { bean ->
            val cell = buildCouponItem(bean, actionListener)
            items.add(cell)
        }

        val size = list?.size ?: 0
        // An empty list is marked by -1 for coupon type 0 and -2 for coupon type 1
        val type = when {
            (size == 0 && couponType == 0) -> {
                -1
            }

            (size == 0 && couponType == 1) -> {
                -2
            }

            else -> {
                size
            }
        }
        items.add(buildTipItem(type))
        return items
    }

    fun buildTipItem(size: Int): RecyclerCell<Int?> {
        val cell = RecyclerCell<Int?>()
        cell.viewClass = RechargeCouponTipComp::class.java
        cell.data = size
        return cell
    }

    fun buildCouponItem(
        bean: RechargeCouponItemBean,
        actionListener: RechargeCouponDialogItemComp.CouponItemActionListener
    ): RecyclerCell<RechargeCouponItemBean?> {
        val cell = RecyclerCell<RechargeCouponItemBean?>()
        cell.viewClass = RechargeCouponDialogItemComp::class.java
        cell.data = bean
        cell.setActionListener3(actionListener)
        return cell
    }

    fun restoreState(bundle: Bundle?) {
        bundle?.apply {
            // The tab index is stored as couponType, so tabs 0 and 1 lead to the two empty-list
            // markers in buildItems.
            couponType = getInt("tabIndex")
            val serializable = getSerializable("selectCoupon")
            val selected = serializable as RechargeCouponItemBean?
            val serializable1 = getSerializable("couponLists")
            // A missing list in the bundle gives an empty coupon list.
            couponList = serializable1 as ArrayList<RechargeCouponItemBean>? ?: ArrayList()
            selectCoupon(selected)
        }


    }

    /**
     * Every item gets the current couponType and a selection flag from id equality; a null bean
     * selects only items whose id is null. On a match, tabIndex and selectedLiveData follow that
     * item, and the last match wins. With no match, both keep their earlier values.
     */
    fun selectCoupon(bean: RechargeCouponItemBean?) {
        couponList.forEachIndexed { index, item ->
            item.couponType = couponType
            item.isSelected = bean?.id == item.id
            if (item.isSelected) {
                tabIndex = index
                selectedLiveData.value = item
            }

        }
    }
}
