/*
 * Renders a settings row from SettingItemStyle4Data that shows title, details and subtitle texts
 * plus an optional divider. Taps on the whole row forward the current mData to an
 * ItemClickListener set by the host.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import app.core.business.personal.data.SettingItemStyle4Data
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.personal.databinding.PersonalSettingItemStyle4CompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class SettingItemStyle4Comp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalSettingItemStyle4CompBinding, SettingItemStyle4Data?>(
    context, attrs, defStyleAttr
), ActionListenerHost<SettingItemStyle4Comp.ItemClickListener> {

    override var mActionListener: ItemClickListener? = null

    override fun initData() {

    }

    override fun initView() {
    }

    override fun bindData(data: SettingItemStyle4Data?) {
        super.bindData(data)
        // With null data the previous texts stay on screen, because no view is cleared.
        if (data == null) return
        mViewBinding.tvTitle.text = data.title
        mViewBinding.tvDetails.text = data.details
        mViewBinding.tvSubtitle.text = data.subtitle
        mViewBinding.viewLine.visibility = if (data.showLine) View.VISIBLE else View.GONE
    }

    /**
     * Clicks are ignored while mActionListener is null.
     */
    override fun initListener() {
        setClickListener(this){
            mActionListener?.onItemClick(mData)
        }
    }

    public interface ItemClickListener: ActionListener{
        fun onItemClick(data: SettingItemStyle4Data?)
    }

}
