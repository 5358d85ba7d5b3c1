/*
 * Shows a policy-tips dialog whose content, title and button labels come from the view model once
 * it has an intent, and reports a popup-exposure event whenever data is initialised. The protocol
 * text is built by the view model and made tappable here. Cancel and OK both dismiss first and
 * then attach tracking params made of the button's current text and the intent's pType; only OK
 * also runs the intent's sureListener. Enter and exit animations are used only when the intent
 * asks for them.
 */
package com.dz.business.bcommon.ui

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.bcommon.databinding.BcommonPolicyTipsCompBinding
import com.dz.business.bcommon.vm.PolicyTipsVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.applyTrackParams

class PolicyTipsDialogComp @JvmOverloads constructor(
    context: Context
) : BaseDialogComp<BcommonPolicyTipsCompBinding, PolicyTipsVM>(context) {
    override fun initData() {

        // With no intent, every text keeps its layout default, but the exposure event below is
        // still reported.
        mViewModel.getIntent()?.let {
            mViewBinding.tvContent.text = mViewModel.buildProtocolText(
                mViewBinding.tvContent.context
            )
            // LinkMovementMethod lets clickable spans in the built text react to taps, and a
            // transparent highlight colour stops a tinted background showing while a link is
            // pressed.
            mViewBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            mViewBinding.tvContent.highlightColor =
                Color.TRANSPARENT

            mViewBinding.tvTitle.text = mViewModel.getTitle()
            mViewBinding.btnCancel.text = mViewModel.getCancelText()
            mViewBinding.btnOk.text = mViewModel.getConfirmText()
        }

        trackDialogShow()
    }

    override fun initListeners() {
        dialogSetting.apply {
            setDismissable(false)
            isOutsideTouchable = true
            mViewModel.updateButtonTexts()
        }
    }

    override fun initObservers() {
        mViewBinding.btnCancel.setClickWithTips {
            dismiss()
            it.applyTrackParams(
                eleName = mViewBinding.btnCancel.text.toString(),
                pType = mViewModel.getIntent()?.pType
            )
        }
        mViewBinding.btnOk.setClickWithTips {
            dismiss()
            // The confirm callback runs after dismiss(), and a null intent or listener skips it.
            mViewModel.getIntent()?.sureListener?.invoke()
            it.applyTrackParams(
                eleName = mViewBinding.btnOk.text.toString(),
                pType = mViewModel.getIntent()?.pType
            )

        }
    }

    override fun getEnterAnim(): Int {
        // -1 is returned when needAnimation is false or null, including when there is no intent.
        return if (mViewModel.getIntent()?.needAnimation == true) super.getEnterAnim() else -1

    }

    override fun getExitAnim(): Int {
        return if (mViewModel.getIntent()?.needAnimation == true) super.getExitAnim() else -1
    }

    /**
     * 弹窗曝光埋点上报
     */
    fun trackDialogShow() {
        val type = mViewModel.getIntent()?.policyType ?: 0
        // The policy type picks the label: null falls back to 0, which gives the login label; 3 or
        // more gives the recharge label.
        val popupType = if (type >= 3) "充值协议勾选弹窗" else "登录协议勾选弹窗"
        DzTrackEvents.instance.getPopupShowEvent().setPopupType(popupType).track()
    }

    override fun shouldSkipTrack(): Boolean {
        return true
    }

}
