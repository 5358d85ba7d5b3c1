/*
 * Renders one settings row from SettingItemStyle1Data: a title with a size from the data, an
 * optional divider and an optional right arrow. Taps on the whole row go to an ItemClickListener
 * that the host sets. bindData sets every view from the data, and initListener wires one click
 * handler that forwards the component's mData.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import app.core.business.personal.data.SettingItemStyle1Data
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.personal.databinding.PersonalSettingItemStyle1CompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class SettingItemStyle1Comp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalSettingItemStyle1CompBinding, SettingItemStyle1Data?>(
    context, attrs, defStyleAttr
), ActionListenerHost<SettingItemStyle1Comp.ItemClickListener> {

    /**
     * Set by the host; while it is null, taps on the row do nothing.
     */
    override var mActionListener: ItemClickListener? = null

    override fun initData() {

    }

    override fun initView() {
    }

    override fun bindData(data: SettingItemStyle1Data?) {
        super.bindData(data)
        // Expects non-null data with textSize set, because the assertion two lines down throws
        // otherwise; after it, data counts as non-null for the rest of the method.
        mViewBinding.tvTitle.text = data?.title
        //设置size时需要使用像素，而不是sp
        mViewBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, data?.textSize!!)
        mViewBinding.viewLine.visibility = if (data.showLine) View.VISIBLE else View.GONE
        // showRightIcon is nullable here, so null hides the arrow just as false does.
        mViewBinding.ivRight.visibility = if (data.showRightIcon == true) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        setClickListener(this){
            mActionListener?.onItemClick(mData)
        }
    }

    public interface ItemClickListener: ActionListener{
        fun onItemClick(data: SettingItemStyle1Data?)
    }

}
