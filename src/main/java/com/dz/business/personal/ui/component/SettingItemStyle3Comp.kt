/*
 * Renders a settings row with a switch drawn as two views, clOpen and clClose, and exactly one of
 * them is visible depending on isSwitchOn. A tap does not flip the switch directly. confirmToggle
 * asks the ConfirmToggleListener to confirm, and only its onSuccess callback inverts isSwitchOn on
 * mData and calls bindData again to redraw. onFailure leaves the state and the UI unchanged, and
 * with no listener set a tap does nothing.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import app.core.business.personal.data.SettingItemStyle3Data
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.personal.databinding.PersonalSettingItemStyle3CompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class SettingItemStyle3Comp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalSettingItemStyle3CompBinding, SettingItemStyle3Data?>(
    context, attrs, defStyleAttr
), ActionListenerHost<SettingItemStyle3Comp.ConfirmToggleListener> {

    override var mActionListener: ConfirmToggleListener? = null

    override fun initData() {
    }

    override fun initView() {
    }

    override fun bindData(data: SettingItemStyle3Data?) {
        super.bindData(data)
        // Needs non-null data with textSize set, because the assertion on the next line throws
        // otherwise.
        mViewBinding.tvTitle.text = data?.title
        //设置size时需要使用像素，而不是sp
        mViewBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, data?.textSize!!)
        // A null isSwitchOn counts as off, so clClose shows.
        mViewBinding.clClose.visibility = if (data.isSwitchOn == true) View.GONE else View.VISIBLE
        mViewBinding.clOpen.visibility = if (data.isSwitchOn == true) View.VISIBLE else View.GONE
        mViewBinding.viewLine.visibility = if (data.showLine == true) View.VISIBLE else View.GONE
    }
    override fun initListener() {
        setClickListener(this){
            confirmToggle()
        }
    }

    /**
     * The callback reads mData when it runs, not when the tap happened, so it acts on whatever
     * data is bound at that moment.
     */
    fun confirmToggle(){
        mActionListener?.confirmChange(mData, object : ToggleCallback {
            override fun onSuccess() {
                // 确认成功后，执行开关状态切换
                mData?.let {
                    // Asserts that isSwitchOn is non-null; true becomes false, and the redraw then
                    // shows clClose.
                    it.isSwitchOn = !(mData?.isSwitchOn!!)
                }
                //刷新UI
                bindData(mData)
            }

            override fun onFailure() {
                //界面不做任何处理
            }
        })
    }

    public interface ToggleCallback {
        fun onSuccess()
        fun onFailure()
    }

    public interface ConfirmToggleListener : ActionListener{
        fun confirmChange(data: SettingItemStyle3Data?, callback: ToggleCallback)
    }

}
