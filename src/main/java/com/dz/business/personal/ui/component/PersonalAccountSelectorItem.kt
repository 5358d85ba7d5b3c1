/*
 * Renders one selectable account row in a recycler list. It shows a title and a subtitle and hides
 * either line when its text is null or empty. Tapping the row marks it selected, restyles its
 * background, text colours and check icon, and then tells the host listener. Each rebind with data
 * asks for the unselected state. Only a transition into the selected state notifies the listener.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.AttrRes
import app.ui.drawable.DensityUtils
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.ui.shape.ShapeViewDelegate
import com.dz.business.personal.R
import com.dz.business.personal.data.AccountSelectorInfo
import com.dz.business.personal.databinding.PersonalLoginAccountItemBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class PersonalAccountSelectorItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalLoginAccountItemBinding, AccountSelectorInfo?>(
    context,
    attrs,
    defStyleAttr
), ActionListenerHost<PersonalAccountSelectorItem.ItemSelectListener> {
    /**
     * Receives onItemChecked after this row switches into the selected state; while null,
     * selection only restyles the row.
     */
    override var mActionListener: ItemSelectListener? = null
    /**
     * Holds the last state applied by updateSelectedState and starts as false, so the first
     * request for false returns early.
     */
    private var selected = false

    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    override fun getRecyclerView(): DzRecyclerView? {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun initObservers() {
        // A tap always asks for the selected state. Tapping a row that is already selected does
        // nothing, and a tap never deselects a row; deselection only comes from callers or a
        // rebind.
        setClickListener(mViewBinding.layoutAccountContainer) {
            updateSelectedState(true)
        }
    }

    override fun onDataChanged(info: AccountSelectorInfo?) {
        super.onDataChanged(info)
        info?.let {
            setTextOrHide(mViewBinding.tvTitle, it.title)
            setTextOrHide(mViewBinding.tvSubtitle, it.subTitle)
            // A recycled row that was selected is restyled as unselected on rebind. A row that was
            // already unselected hits the early return and keeps its current styling.
            updateSelectedState(false)
        }
        // Null data hides both text lines but leaves the selection state, background and check
        // icon as they were.
        if (info == null) {
            mViewBinding.tvTitle.visibility = GONE
            mViewBinding.tvSubtitle.visibility = GONE
        }
    }

    fun updateSelectedState(isSelected: Boolean) {
        // Because of this early return, the listener fires once per switch to selected rather than
        // once per tap.
        if (selected == isSelected) {
            return
        }
        selected = isSelected
        if (isSelected) {
            val bg = mViewBinding.layoutAccountContainer
            // Uses the same dp sizes as the unselected branch, so the two states differ only in
            // the fill and stroke colour resources.
            ShapeViewDelegate.ShapeBuilder.setShapeBackground(
                bg,
                getColorById(R.color.common_0FE55749_0FB45244),
                DensityUtils.dpToPx(context, 12.0f),
                0f,
                0f,
                0f,
                0f,
                DensityUtils.dpToPx(context, 1.0f),
                getColorById(R.color.common_FFE55749_FFB45244),
                0,
                0,
                0
            )
            mViewBinding.tvTitle.setTextColor(getColorById(R.color.common_FF222222))
            mViewBinding.tvSubtitle.setTextColor(getColorById(R.color.common_FF7A7B7F))
            mViewBinding.ivCheck.setImageResource(R.drawable.personal_login_ic_checked_orange)
            // The listener runs after the row has been restyled, so it already sees this row in
            // its selected look. The return skips the unselected styling below.
            mActionListener?.onItemChecked(this)
            return
        }

        val bg = mViewBinding.layoutAccountContainer
        ShapeViewDelegate.ShapeBuilder.setShapeBackground(
            bg,
            getColorById(R.color.common_FFFFFFFF_FF404040),
            DensityUtils.dpToPx(context, 12.0f),
            0f,
            0f,
            0f,
            0f,
            DensityUtils.dpToPx(context, 1.0f),
            getColorById(R.color.common_1A000000_FF666666),
            0,
            0,
            0
        )
        // When unselected, title and subtitle share one grey colour, while the selected state
        // gives each line its own colour.
        val titleColorRes = R.color.common_FFB2B2B2_FFAEAEAE
        mViewBinding.tvTitle.setTextColor(getColorById(titleColorRes))
        mViewBinding.tvSubtitle.setTextColor(getColorById(titleColorRes))
        mViewBinding.ivCheck.setImageResource(R.drawable.personal_login_ic_uncheck_orange)
    }

    /**
     * Null or empty text hides the view without clearing it, so the old text stays set but
     * invisible.
     */
    fun setTextOrHide(view: TextView, text: String?) {
        if (text?.isNotEmpty() == true) {
            view.text = text
            view.visibility = VISIBLE
        } else {
            view.visibility = GONE
        }
    }

    /**
     * Declared as a fun interface so a listener can be supplied as a lambda.
     */
    fun interface ItemSelectListener : ActionListener {
        fun onItemChecked(item: PersonalAccountSelectorItem)
    }
}
