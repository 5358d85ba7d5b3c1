/*
 * Shows a dialog whose title and body come from the route intent held by the view model, bolding
 * two fixed phrases inside the body. It offers a cancel button and a button that jumps to the app
 * settings screen. initData builds the styled text once, and initListener wires the two buttons.
 * The dialog closes on cancel, or when the settings callback reports the permission granted.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.personal.R
import com.dz.business.personal.databinding.PersonalPermissionGuideDialogCompBinding
import com.dz.business.personal.vm.PermissionGuideDialogCompVM
import app.device.PermissionHelper

class PermissionGuideDialogComp(context: Context) :
    BaseDialogComp<PersonalPermissionGuideDialogCompBinding, PermissionGuideDialogCompVM>(
        context
    ) {
    override fun initListeners() {

    }

    override fun initData() {
        mViewBinding.tvTitle.text = mViewModel.getRouteIntent()?.title
        val content = SpannableString(mViewModel.getRouteIntent()?.content)
        val openStr = context.getString(R.string.personal_bold_to_open)
        val authorityStr = context.getString(R.string.personal_bold_authority)
        // indexOf finds only the first occurrence, so each phrase is bolded once; for example, a
        // body starting with the open phrase gets a span from 0 to that phrase's length.
        val openStartIndex = content.indexOf(openStr)
        val authorityStartIndex = content.indexOf(authorityStr)
        // Two separate StyleSpan objects are needed because one span instance can be attached to a
        // text at only one range.
        val openBoldSpan = StyleSpan(Typeface.BOLD)
        val authorityBoldSpan = StyleSpan(Typeface.BOLD)
        content.setSpan(
            openBoldSpan,
            openStartIndex,
            openStartIndex + openStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        content.setSpan(
            authorityBoldSpan,
            authorityStartIndex,
            authorityStartIndex + authorityStr.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        mViewBinding.tvDes.text = content
    }

    override fun initListener() {
        mViewBinding.apply {
            setClickListener(tvCancel) {
                dismiss()
            }
            setClickListener(tvSure) {
                PermissionHelper.openAppSettings(context, object : PermissionHelper.OpenSettingsCallback {
                    override fun onResult(granted: Boolean) {
                        // A denied result leaves the dialog open so the user can retry or cancel.
                        if (granted) {
                            dismiss()
                        }
                    }
                })
            }
        }
    }
}
