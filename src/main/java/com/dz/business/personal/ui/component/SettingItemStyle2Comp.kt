/*
 * Renders a settings row from SettingItemStyle2Data with a title, an optional divider and a
 * details text. That text appears either next to the right arrow in tvDetails, or in the separate
 * tvDetails1 view when the arrow is off. bindData chooses between these two layouts, and a tap
 * anywhere on the row forwards mData to the ItemClickListener.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import app.core.business.personal.data.SettingItemStyle2Data
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.personal.databinding.PersonalSettingItemStyle2CompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class SettingItemStyle2Comp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalSettingItemStyle2CompBinding, SettingItemStyle2Data?>(
    context, attrs, defStyleAttr
), ActionListenerHost<SettingItemStyle2Comp.ItemClickListener> {

    override var mActionListener: ItemClickListener? = null

    override fun initData() {
    }

    override fun initView() {
    }

    override fun bindData(data: SettingItemStyle2Data?) {
        super.bindData(data)
        // Null data leaves the views showing whatever they held before; nothing is cleared.
        if (data == null) return
        mViewBinding.tvTitle.text = data.title
        mViewBinding.viewLine.visibility = if (data.showLine) View.VISIBLE else View.GONE
        // For example, showRightIcon=false with showDetails=true puts the text in tvDetails1 and
        // shows no arrow. showRightIcon=true with showDetails=false shows the arrow and hides both
        // details views. Every combination except the first shows the arrow.
        if (!data.showRightIcon && data.showDetails){
            //符合该种情况的情况下直接展示details即可
            mViewBinding.ivRight.visibility = View.GONE
            mViewBinding.tvDetails.visibility = View.GONE
            mViewBinding.tvDetails1.visibility = View.VISIBLE
            mViewBinding.tvDetails1.text = data.details
        }else{
            //其他情况需要判断是否显示details
            mViewBinding.ivRight.visibility = View.VISIBLE
            mViewBinding.tvDetails1.visibility = View.GONE
            mViewBinding.tvDetails.text = data.details
            mViewBinding.tvDetails.visibility = if (data.showDetails) View.VISIBLE else View.GONE
        }
    }

    /**
     * There is one handler on the row itself, and the listener gets whatever mData holds at the
     * time of the tap, which may be null.
     */
    override fun initListener() {
        setClickListener(this){
            mActionListener?.onItemClick(mData)
        }
    }

    public interface ItemClickListener: ActionListener{
        fun onItemClick(data: SettingItemStyle2Data?)
    }

}
