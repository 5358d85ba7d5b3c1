package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.reader.common.ReaderAdInsertPolicy
import app.reader.common.ReaderStyles
import app.reader.menu.ReaderAnimConfig
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.databinding.ReaderMenuTurnPageCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import reader.xo.config.AnimType

/**
 * Menu panel that lists the page-turn animations and reports the chosen AnimType through
 * TurnPageListener.
 */
class MenuTurnPageComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderMenuTurnPageCompBinding, Any>(context, attrs, defStyleAttr),
    ActionListenerHost<MenuTurnPageComp.TurnPageListener> {

    interface TurnPageListener : ActionListener {
        fun onAnimTypeSelected(animType: AnimType)
    }

    override var mActionListener: TurnPageListener? = null

    private var itemListener: MenuTurePageItemComp.ActionListener? = null

    override fun initObservers(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // 监听夜间模式切换
        ReaderInsideEvents.instance.nightModeChanged().observe(lifecycleOwner, lifecycleTag) {
            // Refresh the title color on every night-mode switch so it doesn't keep the previous
            // palette.
            refreshTitleColor()
        }
    }

    override fun initView() {}

    override fun initListeners() {}

    override fun initData() {
        // Apply the current mode before any change event arrives.
        refreshTitleColor()
        mViewBinding.drv.addCells(buildItems())
    }

    fun buildItems(): MutableList<RecyclerCell<ReaderAnimConfig>?> {
        val items = mutableListOf<RecyclerCell<ReaderAnimConfig>?>()
        val animTypeDesc: Array<String> = ReaderStyles.Companion.animTypeNames
        val animTypes: Array<AnimType> = ReaderStyles.Companion.animTypes
        // Names and types are paired by index, so animTypes must be at least as long as
        // animTypeNames. Only the entry equal to the current ReaderStyles.Companion.animType starts enabled.
        for (index in animTypeDesc.indices) {
            val data = ReaderAnimConfig()
            data.label = animTypeDesc[index]
            data.animType = animTypes[index]
            if (data.animType == ReaderStyles.Companion.animType) {
                data.enabled = true
            }
            items.add(createCell(data))
        }
        return items
    }

    fun createCell(item: ReaderAnimConfig): RecyclerCell<ReaderAnimConfig> {
        val cell = RecyclerCell<ReaderAnimConfig>()
        cell.viewClass = MenuTurePageItemComp::class.java
        cell.data = item
        // All cells share one lazily created listener instead of one per cell.
        cell.actionListener = getListener()
        cell.spanSize = 1
        return cell
    }

    private fun getListener(): MenuTurePageItemComp.ActionListener {
        if (itemListener == null) {
            itemListener = object : MenuTurePageItemComp.ActionListener {

                override fun onItemClicked(data: ReaderAnimConfig) {
                    // Clear the old selection before notifying, so the previous choice is no
                    // longer shown as enabled.
                    clearSelectedCell()
                    ReaderAdInsertPolicy.instance.setPageBlockTag("-1")
                    mActionListener?.onAnimTypeSelected(data.animType)
                }
            }
        }
        return itemListener!!
    }

    /**
     * Stops at the first enabled cell, so it relies on at most one cell being enabled, as
     * buildItems sets up.
     */
    fun clearSelectedCell() {
        for (cell in mViewBinding.drv.allCells) {
            val cellData = (cell.data as ReaderAnimConfig)
            if (cellData.enabled) {
                cellData.enabled = false
                mViewBinding.drv.updateCellDataOf(cell, cellData)
                break
            }
        }
    }

    fun refreshTitleColor() {
        if (ReaderStyles.Companion.isNightEnabled) {
            applyNightTitleColor()
        } else {
            applyDefaultTitleColor()
        }
    }

    fun applyDefaultTitleColor() {
        mViewBinding.tvTurnPageTitle.setTextColor(getColorById(R.color.reader_color_99FFFFFF))
    }

    fun applyNightTitleColor() {
        mViewBinding.tvTurnPageTitle.setTextColor(getColorById(R.color.reader_color_FF8A8A8A))
    }
}
