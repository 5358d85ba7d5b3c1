/*
 * Builds the reader's background colour picker, with one grid cell per colour style from
 * ReaderStyles and the current style marked as selected. A tap on any cell first clears the
 * selected mark. It then reports onCustomBgClicked to mActionListener for index 4, or onBgSelected
 * with the index for any other cell. The ActionListener defaults route those two calls to
 * onColorStyleSelected and onNightModeToggle. The title colour follows night mode at init and
 * again on every event from the reader's any-event stream.
 */
package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.databinding.ReaderMenuBgCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import app.reader.common.ReaderStyles
import app.reader.menu.MenuState
import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper

class MenuBgComp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    UIConstraintComponent<ReaderMenuBgCompBinding, Any>(context, attrs, defStyleAttr),
    ActionListenerHost<MenuBgComp.ActionListener> {
    private var itemListener: MenuBgItemComp.ItemActionListener? = null

    /**
     * One listener is created lazily and shared by every cell built here.
     */
    private fun getListener(): MenuBgItemComp.ItemActionListener {
        if (itemListener == null) {
            itemListener = object : MenuBgItemComp.ItemActionListener {
                override fun onItemClick(data: MenuState) {
                    // Clearing runs before reporting and only removes the mark; the tapped cell is
                    // not marked here.
                    clearSelectedCell()
                    // Index 4 is the style that is selected in night mode
                    if (data.mode == 4) {
                        mActionListener?.onCustomBgClicked()
                    } else {
                        mActionListener?.onBgSelected(data.mode)
                    }
                }
            }
        }
        return itemListener!!
    }

    fun buildCell(data: MenuState): RecyclerCell<MenuState> {
        return RecyclerCell<MenuState>().apply {
            viewClass = MenuBgItemComp::class.java
            this.data = data
            setActionListener(getListener())
            // Each cell takes a single span of the grid.
            spanSize = 1
        }
    }

    fun buildCellList(): MutableList<RecyclerCell<MenuState>> {
        val dataList = mutableListOf<RecyclerCell<MenuState>>()
        val styleList = ReaderStyles.getColorStyles()
        for (i in styleList.indices) {
            val data = MenuState().apply {
                // progress carries the style's bgColor and isVisible carries the selected flag,
                // while mode holds the style's index.
                this.progress = styleList[i].bgColor
                // Example: with night mode on, only the cell at index 4 is marked, so a list of
                // fewer than five styles marks none. With night mode off and a style index of 2,
                // only the third cell is marked.
                this.isVisible = if (ReaderStyles.isNightEnabled()) {
                    i == 4
                } else {
                    i == ReaderStyles.getColorStyleIndex()
                }
                this.mode = i
            }
            val cell = buildCell(data)
            dataList.add(cell)
        }
        return dataList
    }

    fun applyLightTitleColor() {
        mViewBinding.tvBgTitle.setTextColor(getColorById(R.color.reader_color_99FFFFFF))
    }

    fun applyDarkTitleColor() {
        mViewBinding.tvBgTitle.setTextColor(getColorById(R.color.reader_color_FF8A8A8A))
    }

    override fun onLifecycleBound(owner: LifecycleOwner, tag: String) {
        // The event's payload is ignored; any event just re-applies the title colour.
        ReaderInsideEvents.instance.getAnyEvent().observe(owner, tag) {
            updateTitleColor()
        }
    }

    fun updateTitleColor() {
        // Night mode gets the darker grey title and day mode the translucent white one.
        if (ReaderStyles.isNightEnabled()) {
            applyDarkTitleColor()
        } else {
            applyLightTitleColor()
        }
    }

    fun clearSelectedCell() {
        // The loop stops at the first marked cell, so a tap unmarks at most one cell.
        val cellList = mViewBinding.drv.allCells
        for (cell in cellList) {
            // Every cell is expected to hold a MenuState; any other data makes this cast throw.
            val data = cell.data as MenuState
            if (data.isVisible) {
                data.isVisible = false
                mViewBinding.drv.updateCellDataOf(cell, data)
                break
            }
        }
    }

    override var mActionListener: ActionListener? = null

    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun initData() {
        updateTitleColor()
        // The title colour is set before the cells are added, and the cells are built from the
        // styles as they are at this moment.
        mViewBinding.drv.addCells(buildCellList())
    }

    override fun initListeners() {

    }

    override fun initObservers() {
    }

    interface ActionListener : app.ui.listener.ActionListener {
        /**
         * Both defaults forward to the methods below, so an implementer can override either name.
         */
        fun onBgSelected(index: Int) = onColorStyleSelected(index)
        fun onCustomBgClicked() = onNightModeToggle()

        /** The reader's menu presenter hears a colour style and the night item under these names. */
        fun onColorStyleSelected(index: Int) {}
        fun onNightModeToggle() {}
    }
}
