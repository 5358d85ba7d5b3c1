/*
 * Keeps the agreement's checked state in the text view's selected flag and rewrites the label with
 * a checked or empty box after every change. Binding, a tap and setAgreementPolicy are the ways
 * the state changes. Callers read it as a boolean, or as a prompt that is empty once checked.
 */
package com.dz.business.bridge.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.business.base.recharge.data.RechargeAgreementBean
import com.dz.business.bridge.databinding.RechargeVipAgreementCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 充值协议勾选：checkAgreement 为 1 时需用户勾选（点文字切换），否则视为已同意。
 */
class RechargeVipAgreementComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<RechargeVipAgreementCompBinding, RechargeAgreementBean>(context, attrs, defStyleAttr) {


    override fun bindData(data: RechargeAgreementBean?) {
        super.bindData(data)
        // Null data also counts as checked, since null is not 1.
        mViewBinding.tvAgreement.isSelected = data?.checkAgreement != 1
        refreshText()
    }

    fun getAgreementSelect() = mViewBinding.tvAgreement.isSelected

    fun getGearLx() = mData?.gearLx

    /** 用户在协议弹窗里同意 */
    fun setAgreementPolicy() {
        mViewBinding.tvAgreement.isSelected = true
        refreshText()
    }

    fun getAgreementText() = if (getAgreementSelect()) "" else "请先阅读并同意《充值协议》"

    /** The same two, as the batch unlock dialog reads them. */
    val agreementSelect: Boolean
        /**
         * Renamed on the JVM so these getters do not clash with the get functions above.
         */
        @JvmName("isAgreementSelect") get() = getAgreementSelect()

    val agreementText: String
        @JvmName("agreementText") get() = getAgreementText()

    private fun refreshText() {
        mViewBinding.tvAgreement.text = (if (getAgreementSelect()) "☑ " else "☐ ") + "我已阅读并同意《充值协议》"
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initObservers() {
        // The tap toggle is wired here, while initListeners stays empty.
        setClickListener(mViewBinding.tvAgreement) {
            mViewBinding.tvAgreement.isSelected = !getAgreementSelect()
            refreshText()
        }
    }
}
