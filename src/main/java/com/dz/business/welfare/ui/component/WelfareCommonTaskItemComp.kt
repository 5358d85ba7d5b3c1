/*
 * Renders one daily task card from a DailyItem and sends button clicks to
 * WelfareCommonVM.handleTaskAction. onDataChanged stores the item and fills in the title, award,
 * subtitle and button text. It then sets the button's enabled state and shape from the status. It
 * shows the nested reading-duration strip only for action type 14 with sub items. The click
 * handler set in initObservers reads the stored item and the view model obtained in initListeners,
 * and the shared pressed flag lets the touch listener dim the button to half alpha while it is
 * held.
 */
package com.dz.business.welfare.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.base.component.ComponentViewModels.obtainViewModel
import app.device.DimensionUtils
import app.core.foundation.ui.shape.ext.shapeFilll
import com.dz.business.welfare.R
import com.dz.business.welfare.data.DailyItem
import com.dz.business.welfare.databinding.WelfareCommonTaskItemBinding
import com.dz.business.welfare.vm.WelfareCommonVM
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 任务卡片组件
 */
class WelfareCommonTaskItemComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<WelfareCommonTaskItemBinding, DailyItem>(context, attrs, defStyleAttr) {

    /**
     * Assigned in initListeners. Calls through it are null-safe, so a click made before it is set
     * does nothing.
     */
    private var vm: WelfareCommonVM? = null
    /**
     * Holds the last bound item, which the button click handler reads.
     */
    private var item: DailyItem? = null
    /**
     * True while the button is dimmed. Repeated DOWN events do not reapply the alpha, and UP or
     * CANCEL restore it only once.
     */
    private var pressed = false

    override fun initListeners() {
        vm = obtainViewModel(this, WelfareCommonVM::class.java)
    }

    override fun initData() {
        setPadding(
            DimensionUtils.dpToPxInt(16),
            DimensionUtils.dpToPxInt(14),
            DimensionUtils.dpToPxInt(16),
            DimensionUtils.dpToPxInt(14)
        )
    }

    override fun initObservers() {
        // Reads the stored item at click time, so the action always uses the most recently bound
        // data.
        mViewBinding.tvButton.doClick {
            item?.let {
                vm?.handleTaskAction(context, it)
            }
        }
    }

    override fun onDataChanged(data: DailyItem?) {
        super.onDataChanged(data)
        item = data
        mViewBinding.run {
            tvTitle.text = data?.title
            // Type 14 hides the award icon and number with INVISIBLE, so they keep their space in
            // the layout. Any other type shows the award with a plus sign, for example award 50
            // shows "+50".
            if (data?.actionType == 14){
                ivAward.visibility = View.INVISIBLE
                tvAwardNumber.visibility = View.INVISIBLE
            }else{
                ivAward.visibility = View.VISIBLE
                tvAwardNumber.text = "+${data?.award}"
                tvAwardNumber.visibility = View.VISIBLE
            }
            tvSubtitle.text = data?.subTitle
            tvButton.text = data?.buttonText
            // Status picks the button look: 0 gives an orange outline, 1 a filled orange button
            // with a darker pressed colour, and 2 a grey disabled button. Any other value,
            // including null, leaves the button as it was.
            when (data?.status) {
                0 -> {
                    // Action types 8 through 12 disable the outlined button, because until
                    // excludes 13. Other types get the alpha touch feedback and stay clickable.
                    if (data?.actionType!! in 8 until 13){
                        tvButton.isEnabled = false
                    }else{
                        // The listener only changes alpha and returns false, so doClick still
                        // receives the tap.
                        setupTouchListener()
                        tvButton.isEnabled = true
                    }
                    tvButton.setTextColor(getColorById(R.color.common_btn_FFFF6B35))
                    tvButton.shapeFilll(
                        topLeft = DimensionUtils.dpToPxInt(22).toFloat(),
                        width = DimensionUtils.dpToPx(0.5f),
                        strokeColor = getColorById(R.color.common_btn_FFFF6B35)
                    )
                }
                1 -> {
                    setupTouchListener()

                    tvButton.isEnabled = true
                    tvButton.setTextColor(getColorById(R.color.common_FFFFFFFF))
                    tvButton.shapeFilll(
                        topLeft = DimensionUtils.dpToPxInt(22).toFloat(),
                        color = getColorById(R.color.common_btn_FFFF9047),
                        pressBgColor = getColorById(R.color.common_btn_FFFF6B35),
                        pressAlpha = 1
                    )
                }
                2 -> {
                    tvButton.isEnabled = false
                    tvButton.setTextColor(getColorById(R.color.common_FFFFFFFF))
                    tvButton.shapeFilll(
                        topLeft = DimensionUtils.dpToPxInt(22).toFloat(),
                        color = getColorById(R.color.common_btn_FFE7E7E7),
                        pressBgColor = getColorById(R.color.common_btn_FFC9C9C9),
                        pressAlpha = 1
                    )
                }
            }
            // The reading-duration strip shows only for type 14 with at least one sub item. Null
            // sub items count as 0 and hide it, so setData never gets an empty list.
            if (data != null && data.actionType == 14 && (data.subItems?.size ?: 0) > 0){
                readDuration.setData(data.subItems!!, data.totalMinutes, data.readMinutes)
                readDuration.visibility = VISIBLE
            }else{
                readDuration.visibility = GONE
            }
        }
    }
    /**
     * Returns false so the event is not consumed and the normal click handling still runs.
     */
    private fun handleTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!pressed) {
                    pressed = true
                    mViewBinding.tvButton.alpha = 0.5f
                }
            }
            MotionEvent.ACTION_UP -> {
                if (pressed) {
                    pressed = false
                    mViewBinding.tvButton.alpha = 1.0f
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                if (pressed) {
                    pressed = false
                    mViewBinding.tvButton.alpha = 1.0f
                }
            }
        }
        return false
    }

    /**
     * Each call sets a new listener on tvButton, which replaces any earlier one.
     */
    private fun setupTouchListener() {
        mViewBinding.tvButton.setOnTouchListener { view, event ->
            handleTouch(view, event)
        }
    }

}
