package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.personal.data.ConsumeRecordVo
import com.dz.business.personal.databinding.PersonalKdConsumeRecordsCompBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/** A coin consume record: the book, when, how many coins and chapters, with its month shown on the first record of a month. */
class KdConsumeRecordsComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalKdConsumeRecordsCompBinding, ConsumeRecordVo?>(context, attrs, defStyleAttr) {

    override fun onDataChanged(data: ConsumeRecordVo?) {
        super.onDataChanged(data)
        data ?: return
        mViewBinding.tvTitle.text = data.title
        mViewBinding.tvRechargeDate.text = data.ctime
        mViewBinding.tvAssets.text = data.asset
        mViewBinding.tvDesc.visibility = if (data.description.isNullOrEmpty()) GONE else VISIBLE
        mViewBinding.tvDesc.text = data.description
        mViewBinding.tvMonth.visibility = if (data.showMonth) VISIBLE else GONE
        mViewBinding.tvMonth.text = data.month
    }

    override fun getRecyclerCell(): RecyclerCell<*> = RecyclerCellHelper.getCell(this)

    override fun getRecyclerView(): DzRecyclerView = RecyclerCellHelper.getParentRecyclerView(this)

    override fun getRecyclerViewItemPosition(): Int = RecyclerCellHelper.getAdapterPosition(this)
}
