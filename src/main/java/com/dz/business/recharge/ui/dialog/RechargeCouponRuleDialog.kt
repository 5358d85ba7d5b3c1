/*
 * Shows a coupon rule dialog that cannot be cancelled. Its title and content come from the dialog
 * intent, or from a rule request when the intent gives no content. initListeners copies the intent
 * into the three fields and may start that request, and initData writes the fields to the views. A
 * successful response later overwrites both texts.
 */
package com.dz.business.recharge.ui.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import app.recharge.request.RechargeApi
import app.network.bindUi
import app.network.onEnd
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import com.dz.business.base.data.bean.RuleBean
import com.dz.business.base.network.HttpResponseModel
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.recharge.databinding.RechargeCouponRuleDialogBinding
import com.dz.business.recharge.vm.RechargeCouponRuleVM

class RechargeCouponRuleDialog(context: Context) :
    BaseDialogComp<RechargeCouponRuleDialogBinding, RechargeCouponRuleVM>(context) {

    /**
     * Sent as the first parameter of the rule request. It stays 0 when there is no intent.
     */
    private var couponType = 0
    private var ruleTitle = ""
    private var ruleContent = ""

    override fun initListeners() {
        dialogSetting.setCancelable(false)
        mViewModel.intent?.apply {
            couponType = type
            ruleTitle = title
            ruleContent = content
        }

        // Without content from the intent, the rule is loaded from the server
        if (ruleContent.isEmpty()) {
            doRuleRequest()
        }
    }

    /**
     * Fetches the rule for couponType, bound to this dialog's uiId. Only a successful response
     * with non-null data changes the views, so on failure the intent title and the empty content
     * stay on screen.
     */
    fun doRuleRequest() {
        val ruleRequest = RechargeApi.get().listRequest
        ruleRequest.bindUi(uiId)
        ruleRequest.withParams(couponType, 0)
        ruleRequest.onStart {
        }.onSuccess { data: HttpResponseModel<RuleBean> ->
            if (data.isSuccess() && data.data != null) {
                mViewBinding.tvCouponRuleTitle.text = data.data!!.title
                mViewBinding.tvCouponRuleContent.text = data.data!!.rule
            }
        }.onError { exception ->
        }.onEnd {

        }.execute()
    }

    override fun initData() {
        // Reads fields that initListeners fills, so the views show the intent values only if
        // initListeners ran first.
        mViewBinding.tvCouponRuleTitle.text = ruleTitle
        mViewBinding.tvCouponRuleContent.text = "$ruleContent\n"
        // Lets the content TextView scroll when the rule text is longer than the view.
        mViewBinding.tvCouponRuleContent.movementMethod =
            ScrollingMovementMethod()
    }

    override fun initListener() {
        setClickListener(mViewBinding.imgCouponRuleClose) {
            dismiss()
        }
    }

    override fun onBackPressed(): Boolean {
        return true
    }

}
