/*
 * Holds the state behind the super VIP recharge page and loads its data from two requests.
 * doVipDataRequest fetches the money gears, pay ways and pop value, stores them in private fields,
 * runs the interface's refresh steps, then publishes the page bean, agreement and coupon through
 * StateLiveData. doVipRuleRequest only fills ruleLiveData. Until parseIntent runs with an intent,
 * getSource returns null and getSourceType returns 4. Selection state lives in plain fields that
 * the RechargeViewModel setters write and the getters read back, so the page and the shared
 * recharge code work on one copy.
 */
package com.dz.business.recharge.vm

import android.text.TextUtils
import app.domain.RuleRequest
import app.livedata.StateLiveData
import app.network.RequestHelper
import app.recharge.request.RechargeApi
import app.recharge.request.RechargeVipRequest
import app.recharge.util.RechargeViewModel
import app.toast.ToastUtils
import app.track.util.SourceNodeFactory
import com.dz.business.base.data.bean.RuleBean
import com.dz.business.base.recharge.data.RechargeAgreementBean
import com.dz.business.base.recharge.data.RechargeCouponItemBean
import com.dz.business.base.recharge.data.RechargeMoneyBean
import com.dz.business.base.recharge.data.RechargePayResultBean
import com.dz.business.base.recharge.data.RechargePayWayBean
import com.dz.business.base.recharge.intent.RechargeVipIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.recharge.data.bean.RechargeVipBean
import com.dz.business.track.trace.SourceNode

/**
 * 功能：超级VIP会员页面 ViewModel。
 * 核心职责：
 * 1. 承载充值与会员数据请求逻辑。
 * 2. 统一回包解析到 LiveData。
 * 3. 维护页面业务数据模型。
 */
class RechargeVipVM : PageVM<RechargeVipIntent>(), RechargeViewModel {

    private var payWayList: ArrayList<RechargePayWayBean>? = null
    private var moneyList: ArrayList<RechargeMoneyBean>? = null
    /**
     * Written by notifyPayWayChanged and returned by getSelectedPayWay. It is separate from
     * selectedPayWay, which onPayWaySelected writes and getPreviousPayWay returns.
     */
    private var pendingPayWay: RechargePayWayBean? = null
    private var selectedPayWay: RechargePayWayBean? = null
    private var selectedMoney: RechargeMoneyBean? = null
    /**
     * Pay-way position written by setPayWayPosition and read by getCurrentPayWayPosition;
     * moneyIndex does the same for the money gear list.
     */
    private var selectedIndex = 0
    private var moneyIndex = 0
    private var source: SourceNode? = null
    private var sourceExtend: Map<String, Any>? = null
    private var sourceInfo: String = ""
    /**
     * Starts at 0 but becomes null when a response carries a null pop, so callers of getPop3 must
     * handle null.
     */
    private var pop: Int? = 0
    /**
     * Default 4, the same value parseIntent falls back to when the intent carries no source type.
     */
    private var sourceType = 4
    private val vipLiveData = StateLiveData<RechargeVipBean?>()
    private val ruleLiveData = StateLiveData<RuleBean?>()
    private val discountLiveData = StateLiveData<String?>()
    private val agreementLiveData = StateLiveData<RechargeAgreementBean?>()
    private val payResultLiveData = StateLiveData<RechargePayResultBean?>()
    private val couponLiveData = StateLiveData<RechargeCouponItemBean?>()

    /**
     * 请求超级会员页数据，成功后刷新档位、支付方式、协议与优惠券状态。
     */
    fun doVipDataRequest(couponId: String? = null) {
        val createRequest = RechargeApi.holder.get().getVipRequest().apply {
            RequestHelper.bindPageId(this, pageId)
        }
        // The cast throws ClassCastException if the holder returns any other request type. A null
        // couponId is passed to withCouponId as it is.
        val vipRequest: RechargeVipRequest = (createRequest as RechargeVipRequest).apply {
            withCouponId(couponId)
        }

        RequestHelper.onStart(vipRequest) {
            delegate.run {
                this.showRetry()
                this.post()
            }
        }

        RequestHelper.onSuccess(vipRequest) {
            delegate.run {
                this.showCustom()
                this.post()
            }
            val data = it.data
            // A failed flag, a null body or an invalid bean switches the page state and returns
            // before any field or LiveData changes, so earlier lists and selections stay as they
            // were.
            if (!it.isSuccess() || data == null || !data.isValid()) {
                delegate.run {
                    this.showLoading()
                    this.post()
                }
                return@onSuccess
            }
            // Stored before the refresh calls so that those calls run after this response's gears,
            // pay ways and pop are in place.
            setMoneyList(data.rechargeGearList)
            setPayWayList(data.allZcList)
            setPop(data.pop)
            refreshMoneyList()
            notifyMoneyChanged()
            refreshSelection()
            // This must come before the next line, because getAgreement reads checkAgreement from
            // this LiveData's current value. Swapping the two lines would build the agreement from
            // the previous response.
            getVipLiveData().value = it.data
            getAgreementLiveData().value = getAgreement()
            // Publishes the optimal coupon of whichever money bean is selected once the refresh
            // steps have run; this is null if no money is selected.
            getCouponLiveData().value = getSelectedMoney()?.optimalYhq
            refreshCoupon()
            // The toast shows only when the response message is non-empty.
            if (!TextUtils.isEmpty(it.data?.msg)) {
                ToastUtils.showToastIfNotEmpty(it.data?.msg)
            }
        }

        // Two posts run in order: first the custom state, then the error state built from the
        // received error.
        RequestHelper.onError(vipRequest) {
            delegate.run {
                this.showCustom()
                this.post()
            }
            delegate.run {
                this.showError(it)
                this.post()
            }
        }

        RequestHelper.onEnd(vipRequest) { }

        vipRequest.execute()
    }

    /**
     * 请求会员规则数据，成功后写入规则 LiveData。
     */
    fun doVipRuleRequest() {
        // Binds the page id the same way as the VIP request, then sets the fixed parameters 3 and
        // 0.
        val vipRequest: RuleRequest = RechargeApi.holder.get().getListRequest().apply {
            RequestHelper.bindPageId(this, pageId)
            withParams(3, 0)
        }
        RequestHelper.onStart(vipRequest) { }

        RequestHelper.onSuccess(vipRequest) {
            // Failed or empty responses leave ruleLiveData untouched and errors are ignored, so
            // observers only ever receive successful rule data.
            if (it.isSuccess() && it.data != null) {
                getRuleLiveData().value = it.data
            }
        }

        RequestHelper.onError(vipRequest) { }

        RequestHelper.onEnd(vipRequest) { }

        vipRequest.execute()
    }

    /**
     * 补全来源节点的默认值；为空时新建默认来源节点。
     */
    fun ensureSourceDefaults(sourceNode: SourceNode?): SourceNode {
        // Fills only the blank fields of a given node, and does so in place, so the caller's own
        // node changes. For example, origin "abc" with an empty channel id keeps "abc" and gains
        // "open_vip". A null input gets a fresh node with all three defaults.
        if (null != sourceNode) {
            if (TextUtils.isEmpty(sourceNode.getOrigin())) {
                sourceNode.setOrigin("grzx");
            }
            if (TextUtils.isEmpty(sourceNode.getChannelId())) {
                sourceNode.setChannelId("open_vip");
            }
            if (TextUtils.isEmpty(sourceNode.getChannelName())) {
                sourceNode.setChannelName("超级会员页");
            }
        }
        return if (null != sourceNode) sourceNode else SourceNode().apply {
            setOrigin("grzx");
            setChannelId("open_vip");
            setChannelName("超级会员页");
        }
    }

    fun getVipLiveData(): StateLiveData<RechargeVipBean?>  {
        return vipLiveData
    }
    fun getRuleLiveData(): StateLiveData<RuleBean?>  {
        return ruleLiveData
    }

    fun getPop3(): Int? {
        return pop
    }


    /**
     * Does nothing when intent is null, leaving the field defaults. When an intent exists, the
     * stored source is never null because ensureSourceDefaults always returns a node.
     */
    fun parseIntent() {
        intent?.let {
            setSource(ensureSourceDefaults(SourceNodeFactory.fromIntent(it)))
            setSourceExtend(it.getSourceExtend())
            setSourceInfo(it.getSourceInfo())
            // A null source type maps to 4; the !! is reached only after the null check.
            setSourceType(if (it.getSourceType() == null) 4 else it.getSourceType()!!)
        }

    }

    override fun setMoneyList(moneyList: ArrayList<RechargeMoneyBean>?) {
        this.moneyList = moneyList
    }

    override fun getSourceInfo(): String {
        return sourceInfo
    }

    override fun setPayWayList(payWayList: ArrayList<RechargePayWayBean>?) {
        this.payWayList = payWayList
    }

    override fun getCurrentMoneyPosition(): Int {
        return moneyIndex
    }

    fun setPop(pop: Int?) {
        this.pop = pop
    }

    override fun getCurrentPayWayPosition(): Int {
        return selectedIndex
    }

    override fun getPreviousPayWay(): RechargePayWayBean? {
        return selectedPayWay
    }

    override fun setSource(source: SourceNode?) {
        this.source = source
    }

    override fun setPayWayPosition(position: Int) {
        selectedIndex = position
    }

    override fun setSourceExtend(sourceExtend: Map<String, Any>?) {
        this.sourceExtend = sourceExtend
    }

    override fun getCouponLiveData(): StateLiveData<RechargeCouponItemBean?>  {
        return couponLiveData
    }

    override fun setSourceInfo(sourceInfo: String) {
        this.sourceInfo = sourceInfo
    }

    override fun getPayWayList(): ArrayList<RechargePayWayBean>? {
        return payWayList
    }

    override fun setSourceType(sourceType: Int) {
        this.sourceType = sourceType
    }

    override fun getSource(): SourceNode? {
        return source
    }

    override fun getPayResultLiveData(): StateLiveData<RechargePayResultBean?>  {
        return payResultLiveData
    }
    override fun getAgreementLiveData(): StateLiveData<RechargeAgreementBean?>  {
        return agreementLiveData
    }

    override fun onPayWaySelected(payWay: RechargePayWayBean?) {
        selectedPayWay = payWay
    }

    override fun getDiscountLiveData(): StateLiveData<String?>  {
        return discountLiveData
    }

    override fun getSelectedPayWay(): RechargePayWayBean? {
        return pendingPayWay
    }

    override fun setSelectedMoney(money: RechargeMoneyBean?) {
        selectedMoney = money
    }

    override fun getSourceExtend(): Map<String, Any>? {
        return sourceExtend
    }

    /**
     * Built fresh on each call from the current VIP bean's checkAgreement and the selected money's
     * gearLx; either value is null when its source is unset.
     */
    override fun getAgreement(): RechargeAgreementBean {
        return RechargeAgreementBean(getVipLiveData().value?.checkAgreement, getSelectedMoney()?.gearLx)
    }

    override fun getSourceType(): Int {
        return sourceType
    }

    override fun setMoneyPosition(position: Int) {
        moneyIndex = position
    }

    override fun notifyPayWayChanged(payWay: RechargePayWayBean?) {
        pendingPayWay = payWay
    }

    override fun getSelectedMoney(): RechargeMoneyBean? {
        return selectedMoney
    }

    override fun getMoneyList(): ArrayList<RechargeMoneyBean>? {
        return moneyList
    }
}
