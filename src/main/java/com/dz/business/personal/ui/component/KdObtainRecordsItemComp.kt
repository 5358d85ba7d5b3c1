/*
 * Binds one coin record into a list row: its title, date and amount, a description shown only when
 * present, and a month header whose visibility the record decides. The consume-record subclass
 * reuses this binding unchanged, and the recycler lookups go through RecyclerCellHelper from the
 * view.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.personal.data.RechargeRecordVo
import com.dz.business.personal.databinding.PersonalRecordsItemCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/** A coin record (obtain or consume): what gave or took the coins, when and how many, with its month shown on the first record of a month. */
open class KdObtainRecordsItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalRecordsItemCompBinding, RechargeRecordVo?>(context, attrs, defStyleAttr) {

    override fun onDataChanged(data: RechargeRecordVo?) {
        super.onDataChanged(data)
        // With a null record nothing is rebound, so the row keeps whatever it showed before.
        data ?: return
        mViewBinding.tvTitle.text = data.title
        mViewBinding.tvRechargeDate.text = data.ctime
        mViewBinding.tvAssets.text = data.asset
        // The description text is still set after this, so an empty or null value only hides the
        // line.
        mViewBinding.tvDesc.visibility = if (data.description.isNullOrEmpty()) GONE else VISIBLE
        mViewBinding.tvDesc.text = data.description
        // The month text is set even while the header is hidden.
        mViewBinding.tvMonth.visibility = if (data.showMonth) VISIBLE else GONE
        mViewBinding.tvMonth.text = data.month
    }

    override fun getRecyclerCell(): RecyclerCell<*> = RecyclerCellHelper.getCell(this)

    override fun getRecyclerView(): DzRecyclerView = RecyclerCellHelper.getParentRecyclerView(this)

    override fun getRecyclerViewItemPosition(): Int = RecyclerCellHelper.getAdapterPosition(this)
}
