/*
 * Shows reading-duration milestones as a grid, with a progress bar for minutes read against total
 * minutes. WelfareCommonTaskItemComp calls setData, and the work is posted so that the view's
 * measured width is available for the margins. The view model obtained in initListeners turns the
 * sub items into grid cells.
 */
package com.dz.business.welfare.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.component.ComponentViewModels.obtainViewModel
import com.dz.business.welfare.data.DailySubItem
import com.dz.business.welfare.databinding.WelfareReadDurationBinding
import com.dz.business.welfare.vm.WelfareReadDurationVM
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 阅读时长
 */
class WelfareReadDurationComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<WelfareReadDurationBinding, Any>(context, attrs, defStyleAttr) {

    private var vm: WelfareReadDurationVM? = null

    override fun initData() {

    }

    override fun initListeners() {
        vm = obtainViewModel(this, WelfareReadDurationVM::class.java)
    }

    override fun initObservers() {
    }

    fun setData(
        list: List<DailySubItem>,
        totalMinutes: Long,
        readMinutes: Long
    ) {
        this.post {
            // Each side margin is a third of one column's width. For example, a width of 900 px
            // with 3 items gives 900 / 3 / 3 = 100 px per side. The caller passes only non-empty
            // lists, so list.size is not zero here.
            val margin = width / list.size / 3
            val layoutParams = mViewBinding.rvReadDuration.layoutParams
            (layoutParams as ConstraintLayout.LayoutParams).setMargins(margin, 0, margin, 0)
            // Uses one column per sub item, so N items are spread across N columns.
            mViewBinding.rvReadDuration.setGridSpanCount(list.size)
            val items = vm?.buildItems(list)
            // Clears the grid before adding cells, so calling this again replaces the cells
            // instead of appending to them.
            mViewBinding.rvReadDuration.clearCells()
            mViewBinding.rvReadDuration.addCells(items)
            // Minutes are narrowed to Int for the progress bar. For example, max 60 and progress
            // 30 fill half the bar.
            mViewBinding.pb.max = totalMinutes.toInt()
            mViewBinding.pb.progress = readMinutes.toInt()
        }

    }
}
