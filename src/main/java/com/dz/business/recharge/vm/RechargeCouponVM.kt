/*
 * Loads the coupon list and coupon rule for a page and shapes the list into two tabs with one
 * fragment each. Results go into couponListLiveData and ruleLiveData. buildTabs reads the current
 * list value, and bindFragments must run after it because it creates one CouponDialogFragment per
 * tab, passing pendingCoupon as the selection.
 */
package com.dz.business.recharge.vm

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.livedata.StateLiveData
import app.recharge.request.RechargeApi
import app.recharge.coupon.CouponDialogFragment
import app.toast.ToastUtils
import app.network.bindUi
import app.network.onEnd
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import com.dz.business.base.data.bean.RuleBean
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.recharge.intent.RechargeCouponIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.recharge.data.bean.RechargeCouponListBean
import com.dz.business.recharge.data.bean.RechargeCouponTabBean

class RechargeCouponVM : PageVM<RechargeCouponIntent>() {

    var selectedCoupon: RechargeCouponItemBean? = null
    var pendingCoupon: RechargeCouponItemBean? = null
    val ruleLiveData = StateLiveData<RuleBean?>()
    val couponListLiveData = StateLiveData<RechargeCouponListBean?>()

    val fragments = mutableListOf<Fragment>()

    val tabs = mutableListOf<RechargeCouponTabBean>()

    /**
     * On success with data, the list is published, while success without data keeps the old value.
     * On error the value becomes null and the exception message is shown as a toast if it is not
     * empty.
     */
    fun doCouponListRequest(gear: Int?, money: Double?) {
        val request = RechargeApi.get().gearRequest
        request.bindUi(pageId)
        request.withGearAndMoney(gear, money)
        request.onStart {
        }.onSuccess { data: HttpResponseModel<RechargeCouponListBean> ->
            if (data.isSuccess() && null != data.data) {
                couponListLiveData.value = data.data
            }

        }.onError { exception ->
            couponListLiveData.value = null
            ToastUtils.showToastIfNotEmpty(exception.message)
        }.onEnd {

        }.execute()
    }

    fun doRuleRequest() {
        val request = RechargeApi.get().listRequest
        request.bindUi(pageId)
        // Always requests with (1, 0). Unlike the list request, errors leave ruleLiveData
        // unchanged.
        request.withParams(1, 0)
        request.onStart {
        }.onSuccess { data: HttpResponseModel<RuleBean> ->
            if (data.isSuccess() && data.data != null) {
                ruleLiveData.value = data.data
            }

        }.onError { exception ->

        }.onEnd {

        }.execute()
    }

    /**
     * With no list value, tabs stays empty. Otherwise it holds exactly two tabs, valid at index 0
     * and invalid at index 1, each labelled with its count; 3 valid coupons and a null invalid
     * list give (3) and (0).
     */
    fun buildTabs() {
        tabs.clear()
        couponListLiveData.value?.let {
            tabs.add(
                RechargeCouponTabBean(
                    tabIndex = 0,
                    tabName = "可用优惠券(${it.validList?.size ?: 0})",
                    it.validList
                )
            )

            tabs.add(
                RechargeCouponTabBean(
                    tabIndex = 1,
                    tabName = "不可用优惠券(${it.invalidList?.size ?: 0})",
                    it.invalidList
                )
            )
        }
    }

    fun isValidListEmpty(): Boolean {

        // Elvis binds tighter than <=, so this is (size ?: 0) <= 0. It is true for a missing
        // value, a missing valid list or an empty list.
        return couponListLiveData.value?.validList?.size ?: 0 <= 0
    }

    fun bindFragments(callBackListener: CouponDialogFragment.CouponCallback) {

        // Clearing first keeps repeated calls from adding fragments on top of old ones.
        fragments.clear()
        tabs.forEach {
            fragments.add(CouponDialogFragment().apply {
                val bundle = Bundle()
                // Uses the same keys that RechargeCouponFragmentVM.restoreState reads.
                bundle.putInt("tabIndex", it.tabIndex)
                bundle.putSerializable("selectCoupon", pendingCoupon)
                bundle.putSerializable(
                    "couponLists",
                    it.couponList
                )
                setCallback(callBackListener)
                arguments = bundle
            })

        }
    }
}
