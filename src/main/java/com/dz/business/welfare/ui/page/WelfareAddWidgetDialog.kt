/*
 * Dialog that guides the user through adding a home-screen widget. It picks one of three states in
 * initView and acts on that state when the main button is tapped. initData asks WelfareDialogVM to
 * refresh the widget book. initView evaluates the device checks and
 * AppWidgetHelper.hasWidgetAdded, records the result in planState, and sets the step text, icons,
 * alpha and button label to match. The button handler then branches on planState and always
 * dismisses the dialog afterwards.
 */
package com.dz.business.welfare.ui.page

import android.app.Activity
import android.content.Context
import app.base.host.StateHost
import app.lib.feature.common.util.PermissionHelper
import app.device.check.DeviceChecker
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.welfare.R
import com.dz.business.welfare.databinding.WelfareDialogAddWidgetBinding
import com.dz.business.welfare.ui.widget.AppWidgetHelper
import com.dz.business.welfare.ui.widget.Book4x1Widget
import com.dz.business.welfare.vm.WelfareDialogVM
import com.dz.foundation.ui.view.recycler.DzRecyclerView

class WelfareAddWidgetDialog(context: Context) :
    BaseDialogComp<WelfareDialogAddWidgetBinding, WelfareDialogVM>(context) {

    override fun initData() {
        mViewModel.refreshWidgetBook()
    }

    /**
     * Set only by initView. 0 means the device check failed, 1 means no widget has been added yet,
     * and 2 means a widget already exists. The value stays -1 if initView has not run.
     */
    private var planState: Int = -1
    override fun initView() {
        // The widget flow is used unless isXiaomi() is true and isWifiOrUnknown(context) is false.
        // Only that combination falls through to the settings branch with state 0.
        if (!DeviceChecker.INSTANCE.isXiaomi() || DeviceChecker.INSTANCE.isWifiOrUnknown(context)) {
            if (!AppWidgetHelper.hasWidgetAdded(context)) {
                // 未添加桌面组件 -> 步骤1未完成: 添加桌面组件
                planState = 1
                mViewBinding.ivPlan1TvIc.setImageResource(R.drawable.welfare_add_shelf_plan_title_ic_incomplete)
                mViewBinding.tvPlan1.text = context.getString(R.string.welfare_step_1_incomplete)
                mViewBinding.tvPlan1.alpha = 1f
                mViewBinding.tvPlan1Content.text =
                    context.getString(R.string.welfare_add_desktop_component_1_content)
                mViewBinding.tvPlan1Content.alpha = 1f
                mViewBinding.ivPlan1Ic.setImageResource(R.drawable.welfare_add_desktop_component_1_incomplete)
                mViewBinding.tvButton.text = context.getString(R.string.welfare_to_complete)
            } else {
                // 已添加桌面组件 -> 步骤1已完成
                planState = 2
                mViewBinding.ivPlan1TvIc.setImageResource(R.drawable.welfare_add_shelf_plan_title_ic_completed)
                mViewBinding.tvPlan1.text = context.getString(R.string.welfare_step_1_completed)
                // An alpha of 0.4 dims the completed step, compared with 1 for steps still to do.
                mViewBinding.tvPlan1.alpha = 0.4f
                mViewBinding.tvPlan1Content.text =
                    context.getString(R.string.welfare_add_desktop_component_1_content)
                mViewBinding.tvPlan1Content.alpha = 0.4f
                mViewBinding.ivPlan1Ic.setImageResource(R.drawable.welfare_add_desktop_component_1_completed)
                mViewBinding.tvButton.text = context.getString(R.string.welfare_i_got_it)
            }
        } else {
            // 小米设备且检查未通过 -> 步骤1未完成
            planState = 0
            mViewBinding.ivPlan1TvIc.setImageResource(R.drawable.welfare_add_shelf_plan_title_ic_incomplete)
            mViewBinding.tvPlan1.text = context.getString(R.string.welfare_step_1_incomplete)
            mViewBinding.tvPlan1.alpha = 1f
            mViewBinding.tvPlan1Content.text =
                context.getString(R.string.welfare_step_1_content_xiaomi)
            mViewBinding.tvPlan1Content.alpha = 1f
            mViewBinding.ivPlan1Ic.setImageResource(R.drawable.welfare_add_desktop_component_1_xiaomi)
            mViewBinding.tvButton.text = context.getString(R.string.welfare_to_set)
        }
    }

    override fun initListener() {
        setClickListener(mViewBinding.ivDismiss) {
            dismiss()
        }
        setClickListener(mViewBinding.tvButton) {
            when (planState) {
                0 -> {
                    // Sets the resolved host's isRefreshing value to true before requesting
                    // permission. The cast requires the dialog's context to be an Activity;
                    // otherwise it throws ClassCastException.
                    StateHost.HOLDER.resolveHost().isRefreshing().value = true
                    PermissionHelper.requestPermission(context as Activity)
                }
                1 -> {
                    // widgetId is set before the pin request, so AppWidgetHelper already holds it
                    // when the Book4x1Widget request runs.
                    AppWidgetHelper.widgetId = 1
                    AppWidgetHelper.requestPinWidget(context, Book4x1Widget::class.java)
                }
                else -> {

                }
            }
            dismiss()
        }
    }

    /**
     * Recycler lookups delegate to RecyclerCellHelper, as in the other welfare dialogs.
     */
    override fun getRecyclerCell(): RecyclerCell<*>? {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

}
