/*
 * Draws one TTS timer gear as a list row and reports taps on it to the owning list. bindData
 * styles the row from the gear's selected flag: an amber bold name with a check icon when the flag
 * is set, and a white normal name with the check hidden when it is not. A tap shows the check and
 * the amber colour at once, sets this gear's flag and hands the gear to mActionListener. The tap
 * never clears the flag on other gears, and the bold weight appears only when the row is bound
 * again.
 */
package com.dz.business.reader.ui.component.menu

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import app.reader.common.ReaderTtsResources

import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.reader.data.TtsTimerGear
import com.dz.business.reader.databinding.ReaderMenuTtsTimbreItemCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * Timer rows reuse the timbre item layout binding.
 */
class MenuTtsTimerItemComp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : UIConstraintComponent<ReaderMenuTtsTimbreItemCompBinding, TtsTimerGear>(context, attrs, defStyleAttr), ActionListenerHost<MenuTtsTimerItemComp.ActionListener> {
    override var mActionListener: ActionListener? = null

    override fun initObservers() {
        setClickListener(this) {
            val binding: ReaderMenuTtsTimbreItemCompBinding = mViewBinding
            binding.ivCheck.setImageResource(ReaderTtsResources.INSTANCE.getCheckIcon())
            binding.ivCheck.visibility = VISIBLE
            binding.tvName.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getAmberColor()))
            val gear: TtsTimerGear? = mData
            // A row with no gear still shows the check on tap but reports nothing.
            if (gear != null) {
                gear.selected = true
                mActionListener?.onGearSelected(gear)
            }
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun bindData(data: TtsTimerGear?) {
        super.bindData(data)
        // A null gear leaves the row as it was last drawn.
        data?.let { gear ->
            val binding: ReaderMenuTtsTimbreItemCompBinding = mViewBinding
            binding.tvName.text = gear.name
            if (gear.selected) {
                binding.tvName.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getAmberColor()))
                binding.tvName.setTypeface(null, Typeface.BOLD)
                binding.ivCheck.setImageResource(ReaderTtsResources.INSTANCE.getCheckIcon())
                binding.ivCheck.visibility = VISIBLE
            } else {
                binding.tvName.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getWhiteTextColor()))
                binding.tvName.setTypeface(null, Typeface.NORMAL)
                binding.ivCheck.visibility = GONE
            }
            Unit
        }
    }

    override fun getRecyclerCell(): RecyclerCell<out Any?> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    interface GearSelectListener : app.ui.listener.ActionListener {
        fun onGearSelected(gear: TtsTimerGear?)
    }

    /** The timer list's listener: it hears the gear tapped. */
    interface ActionListener : app.ui.listener.ActionListener {
        fun onGearSelected(target: TtsTimerGear)
    }
}
