/*
 * Shows a cancelable dialog listing device details: brand and model, pixels per dp, screen size in
 * pixels, density dpi, and a reference width of 375 dp converted to pixels. The text is built once
 * in initData, so it reflects the device state at the moment the dialog is initialized.
 */
package com.dz.business.demo.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build
import app.device.DimensionUtils
import app.device.ScreenUtils
import com.dz.business.base.R
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.demo.databinding.DemoDisplayDialogBinding
import com.dz.business.demo.vm.DemoDialogVM

class DisplayDialogComp(context: Context) :
    BaseDialogComp<DemoDisplayDialogBinding, DemoDialogVM>(context) {

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // trimIndent removes the shared leading indentation and drops the blank first and last
        // lines. In the last line, if dpToPx(1f) gives 3, the width shown is 3 × 375 = 1125 px.
        mViewBinding.tvDesc.text = """
             设备型号：${Build.BRAND} ${Build.MODEL}
             单位关系：1dp = ${DimensionUtils.dpToPx(1f)}px
             手机像素：${ScreenUtils.getScreenWidth()} : ${ScreenUtils.getScreenHeight()}
             像素密度：${Resources.getSystem().displayMetrics.densityDpi}
             蓝湖对应此设备需指定宽度：${DimensionUtils.dpToPx(1f) * 375}px
        """.trimIndent()
        setClickListener(mViewBinding.tvClose) {
            dismiss()
        }
    }

    override fun initListeners() {
        // Uses the same cancelability and background color as DemoDialogComp.
        dialogSetting.setCancelable(true)
        dialogSetting.backgroundColor = getColorById(R.color.common_75_000000_60_000000)
    }

    override fun initObservers() {

    }
}
