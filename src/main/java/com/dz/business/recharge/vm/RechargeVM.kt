package com.dz.business.recharge.vm

import android.text.TextUtils
import app.livedata.StateLiveData
import app.network.withInterceptCommon
import app.network.withInterceptError
import app.network.withInterceptMsg
import app.network.withIntercept
import app.network.withPageId
import app.recharge.request.RechargeApi
import app.recharge.util.RechargeViewModel
import app.toast.ToastUtils
import app.track.util.getSourceNode
import com.dz.business.base.recharge.data.RechargeAgreementBean
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.recharge.data.RechargeDataBean
import com.dz.business.base.recharge.data.RechargeExitRetainBean
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.base.recharge.data.RechargePayResultBean
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.base.recharge.intent.RechargeIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.router.SchemeRouter

class RechargeVM : PageVM<RechargeIntent>(), RechargeViewModel {

    override var payWayList: ArrayList<RechargePayWayBean>? = null

    override var moneyList: ArrayList<RechargeMoneyBean>? = null

    override var selectedPayWay: RechargePayWayBean? = null

    override var previousPayWay: RechargePayWayBean? = null

    override var selectedMoney: RechargeMoneyBean? = null

    override var currentMoneyPosition: Int = 0

    override var currentPayWayPosition: Int = 0

    override var source: SourceNode? = null
    override var sourceExtend: Map<String, Any>? = null

    val dataLiveData = StateLiveData<RechargeDataBean>()

    override val couponLiveData = StateLiveData<RechargeCouponItemBean>()

    override val payResultLiveData = StateLiveData<RechargePayResultBean>()

    override val discountLiveData = StateLiveData<String>()

    override val agreementLiveData = StateLiveData<RechargeAgreementBean>()

    override var sourceInfo: String = ""

    var pop: Int? = 0

    override var sourceType : Int = 2

    /**
     * Each read builds a new bean from the latest data and selected gear. It never returns null,
     * though either field inside may be null.
     */
    override val agreement: RechargeAgreementBean?
        get() {
            val agreement = dataLiveData.value?.checkAgreement
            return RechargeAgreementBean(agreement, selectedMoney?.gearLx)
        }

    /**
     * 获取充值页数据
     */
    fun doRechargeRequest(isRefresh: Boolean, couponId: String? = null) {
        RechargeApi.get().rechargeData()
            .withPageId(getPageId())
            .withCouponId(couponId)
            .withIntercept {
                // The retry state is shown only on the first load. A refresh keeps the content
                // that is already on screen.
                if (!isRefresh) {
                    delegate.apply {
                        showRetry()
                        post()
                    }
                }
            }
            .withInterceptMsg {
                delegate.apply {
                    showCustom()
                    post()
                }
                // Only a successful response with valid data changes state. Otherwise the page
                // falls back to the loading state and keeps its current lists.
                if (it.isSuccess && it.data?.isValid == true) {
                    pop = it.data?.pop
                    moneyList = it.data?.rechargeGearList
                    payWayList = it.data?.allZcList
                    refreshPayWayList()
                    refreshMoneyList()
                    refreshCoupon()
                    // dataLiveData must be set before agreementLiveData, because the agreement
                    // getter reads dataLiveData.value and selectedMoney. The refresh calls above
                    // run first so that selectedMoney is current.
                    dataLiveData.value = it.data
                    agreementLiveData.value = agreement
                    couponLiveData.value = selectedMoney?.optimalYhq
                    refreshDiscount()

                    it.data?.msg?.let(ToastUtils::showToastIfNotEmpty)
                } else {
                    delegate.apply {
                        showLoading()
                        post()
                    }
                }
            }
            .withInterceptError {
                delegate.apply {
                    showCustom()
                    post()
                }
                delegate.apply {
                    showError(it)
                    post()
                }
            }
            .withInterceptCommon {

            }
            .execute()
    }

    fun buildExitRetainSource(exitRetainAct: RechargeExitRetainBean): SourceNode? {
        return SourceNode.parseSourceNode(source?.toJson())?.apply {
            columnId = "czwltc"
            columnName = "充值挽留弹窗"
            contentType = SchemeRouter.getActionFromDeepLink(exitRetainAct.action)
        }
    }

    /**
     * 来源参数为空时，默认来源为个人中心（origin = grzx），频道为充值页（channelId = recharge）
     * 来源参数不为空时，补全空的 origin；频道id为空则频道设为充值页，否则栏目id为空时栏目设为充值页
     */
    fun ensureSourceNode(sourceNode: SourceNode?): SourceNode {
        // The passed node is changed in place and returned. For example, channelId "x" with an
        // empty columnId gets column "recharge" and keeps channel "x". An empty channelId gets
        // channel "recharge", and the column is left as it was.
        var resultSourceNode =  sourceNode?.apply {
            if (TextUtils.isEmpty(origin)) {
                origin = "grzx"
            }
            if (TextUtils.isEmpty(channelId)) {
                channelId = "recharge"
                channelName = "充值页"
            } else if (TextUtils.isEmpty(columnId)) {
                columnId = "recharge"
                columnName = "充值页"
            }
        }

        if (resultSourceNode == null) {
            resultSourceNode = SourceNode().apply {
                origin = "grzx"
                channelId = "recharge"
                channelName = "充值页"
            }
        }
        return resultSourceNode
    }

    fun initSourceFromIntent() {
        // Without an intent, source stays null and the other fields keep their defaults.
        intent?.let {
            val source = getSourceNode(it)
            this.source = ensureSourceNode(source)
            sourceExtend = it.sourceExtend
            sourceInfo = it.sourceInfo
            // A null sourceType falls back to 2, the same as the field's initial value.
            sourceType = it.sourceType ?: 2
        }

    }
}
