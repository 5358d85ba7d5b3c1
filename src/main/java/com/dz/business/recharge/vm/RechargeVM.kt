/*
 * Holds the recharge page's state: gear and pay-way lists, the current selections and their
 * positions, source tracking data, and the LiveData the page observes. doRechargeRequest fetches
 * the page data. On a valid response it fills the lists and derives previousPayWay from the pay
 * way stored in RechargeKv. It then publishes the balance, page data, agreement and coupon.
 * initSourceFromIntent reads the source fields from the intent and normalizes the node through
 * ensureSourceNode. buildExitRetainSource later copies that node for the exit-retain popup.
 */
package com.dz.business.recharge.vm

import android.text.TextUtils
import app.livedata.StateLiveData
import app.network.withInterceptCommon
import app.network.withInterceptError
import app.network.withInterceptMsg
import app.network.withIntercept
import app.network.withPageId
import app.recharge.kv.RechargeKv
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

    /**
     * Pay-way options taken from allZcList of the latest valid response; null until one arrives.
     */
    private var payWayList: ArrayList<RechargePayWayBean>? = null

    /**
     * Recharge gears taken from rechargeGearList; replaced wholesale on each valid response.
     */
    private var moneyList: ArrayList<RechargeMoneyBean>? = null

    private var selectedPayWay: RechargePayWayBean? = null

    /**
     * Pay way whose descId matches the stored last-successful pay way; null when the list is
     * missing or nothing matches.
     */
    private var previousPayWay: RechargePayWayBean? = null

    private var selectedMoney: RechargeMoneyBean? = null

    private var currentMoneyPosition: Int = 0

    private var currentPayWayPosition: Int = 0

    private var source: SourceNode? = null
    private var sourceExtend: Map<String, Any>? = null

    private val dataLiveData = StateLiveData<RechargeDataBean>()

    /** 账户余额 */
    private val moneyLiveData = StateLiveData<Double>()

    private val couponLiveData = StateLiveData<RechargeCouponItemBean>()

    private val payResultLiveData = StateLiveData<RechargePayResultBean>()

    private val discountLiveData = StateLiveData<String>()

    private val agreementLiveData = StateLiveData<RechargeAgreementBean>()

    private var sourceInfo: String = ""

    /**
     * Copied from the latest valid response; 0 before any response arrives.
     */
    var pop: Int? = 0

    /**
     * Default 2; initSourceFromIntent also falls back to 2 when the intent's sourceType is null.
     */
    private var sourceType : Int = 2

    override fun getPayWayList() = payWayList
    override fun setPayWayList(payWayList: ArrayList<RechargePayWayBean>?) { this.payWayList = payWayList }
    override fun getMoneyList() = moneyList
    override fun setMoneyList(moneyList: ArrayList<RechargeMoneyBean>?) { this.moneyList = moneyList }
    override fun getSelectedPayWay() = selectedPayWay
    override fun setSelectedPayWay(bean: RechargePayWayBean?) { selectedPayWay = bean }
    override fun getPreviousPayWay() = previousPayWay
    override fun getSelectedMoney() = selectedMoney
    override fun setSelectedMoney(selectedMoney: RechargeMoneyBean?) { this.selectedMoney = selectedMoney }
    override fun getCurrentMoneyPosition() = currentMoneyPosition
    override fun setMoneyPosition(position: Int) { currentMoneyPosition = position }
    override fun getCurrentPayWayPosition() = currentPayWayPosition
    override fun setPayWayPosition(position: Int) { currentPayWayPosition = position }
    /**
     * Both pay-way callbacks only overwrite selectedPayWay; previousPayWay and
     * currentPayWayPosition are left unchanged.
     */
    override fun onPayWaySelected(bean: RechargePayWayBean?) { selectedPayWay = bean }
    override fun notifyPayWayChanged(selectedBean: RechargePayWayBean?) { selectedPayWay = selectedBean }
    override fun getSource() = source
    override fun setSource(source: SourceNode?) { this.source = source }
    override fun getSourceExtend() = sourceExtend
    override fun setSourceExtend(sourceExtend: Map<String, Any>?) { this.sourceExtend = sourceExtend }
    override fun getSourceInfo() = sourceInfo
    override fun setSourceInfo(sourceInfo: String) { this.sourceInfo = sourceInfo }
    override fun getSourceType() = sourceType
    override fun setSourceType(sourceType: Int) { this.sourceType = sourceType }
    fun getDataLiveData() = dataLiveData
    fun getMoneyLiveData() = moneyLiveData
    override fun getCouponLiveData() = couponLiveData
    override fun getPayResultLiveData() = payResultLiveData
    override fun getDiscountLiveData() = discountLiveData
    override fun getAgreementLiveData() = agreementLiveData

    /** 协议提示方式：1 弹窗确认，其余只提示文案 */
    fun getAgreementTipType() = dataLiveData.value?.agreementTipType

    /** 选中的优惠券变化 */
    fun onCouponChanged() = refreshCoupon()

    /** 上次充值成功的支付方式（下次默认选中） */
    private fun refreshPayWayList() {
        // Reads RechargeKv at call time and takes the first match, so it must run after payWayList
        // is assigned.
        previousPayWay = payWayList?.firstOrNull { it.descId == RechargeKv.paySucceedPayWay }
    }

    /**
     * Combines checkAgreement from the current page data with the selected gear's gearLx; before
     * data arrives, either value may be null.
     */
    override fun getAgreement(): RechargeAgreementBean {
            val agreement = dataLiveData.value?.checkAgreement
            return RechargeAgreementBean(agreement, selectedMoney?.gearLx)
        }

    /**
     * 获取充值页数据
     */
    fun doRechargeRequest(isShowDialog: Boolean, couponId: String? = null) {
        RechargeApi.get().getCouponDataRequest()
            .withPageId(getPageId())
            .withCouponId(couponId)
            .withIntercept {
                // The page switches to the retry state only when no dialog is showing.
                if (!isShowDialog) {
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
                // Requires both the success flag and data.isValid; if either fails, the page is
                // put into the loading state instead.
                if (it.isSuccess && it.data?.isValid == true) {
                    pop = it.data?.pop
                    moneyLiveData.value = it.data?.amount
                    moneyList = it.data?.rechargeGearList
                    payWayList = it.data?.allZcList
                    // The lists are assigned first, so the refresh steps work on the new data
                    // rather than the previous response.
                    refreshPayWayList()
                    refreshMoneyList()
                    refreshCoupon()
                    dataLiveData.value = it.data
                    // agreement resolves through getAgreement(), which reads the dataLiveData
                    // value assigned just above.
                    agreementLiveData.value = agreement
                    // Takes the coupon from whatever selectedMoney holds after the refresh steps
                    // above.
                    couponLiveData.value = selectedMoney?.optimalYhq
                    refreshCoupon()

                    it.data?.msg?.let(ToastUtils::showToastIfNotEmpty)
                } else {
                    delegate.apply {
                        showLoading()
                        post()
                    }
                }
            }
            .withInterceptError {
                // On error, the custom state is posted first and the error state second.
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
        // Builds a separate node by parsing the source's JSON, so the column fields set here do
        // not alter source. contentType comes from the popup's deep-link action.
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
        // Mutates the given node in place. An empty origin becomes grzx. For example, channelId
        // "home" with an empty columnId keeps the channel and sets columnId to recharge. An empty
        // channelId gets the recharge channel, and columnId is then left untouched.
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

        // A null input gets a new node with origin grzx and the recharge channel; its column
        // fields stay unset.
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
        // When the intent is null, source, sourceExtend, sourceInfo and sourceType all keep their
        // current values.
        intent?.let {
            val source = getSourceNode(it)
            // source is stored only after normalization, so it is never null after this call.
            this.source = ensureSourceNode(source)
            sourceExtend = it.sourceExtend
            sourceInfo = it.sourceInfo
            sourceType = it.sourceType ?: 2
        }

    }
}
