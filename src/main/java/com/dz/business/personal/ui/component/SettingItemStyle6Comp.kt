/*
 * Renders a settings row with a title, a subtitle, a divider and a two-state switch drawn by
 * showing either clOpen or clClose. A tap calls confirmToggle, which passes mData and a
 * ToggleCallback to the ConfirmToggleListener. The switch changes only when the listener calls
 * onSuccess, which inverts isSwitchOn and re-runs bindData. This ToggleCallback has no failure
 * method, so a listener that declines just never calls back.
 */
package com.dz.business.personal.ui.component

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import app.core.business.personal.data.SettingItemStyle6Data
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.personal.databinding.PersonalSettingItemStyle6CompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class SettingItemStyle6Comp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<PersonalSettingItemStyle6CompBinding, SettingItemStyle6Data?>(
    context, attrs, defStyleAttr
), ActionListenerHost<SettingItemStyle6Comp.ConfirmToggleListener> {

    override var mActionListener: ConfirmToggleListener? = null

    override fun initData() {
    }

    override fun initView() {
    }

    override fun bindData(data: SettingItemStyle6Data?) {
        super.bindData(data)
        // Needs non-null data with textSize set, because the assertion on the next line throws
        // otherwise.
        mViewBinding.tvTitle.text = data?.title
        //设置size时需要使用像素，而不是sp
        mViewBinding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, data?.textSize!!)
        // A null isSwitchOn is drawn as off.
        mViewBinding.clClose.visibility = if (data.isSwitchOn == true) View.GONE else View.VISIBLE
        mViewBinding.clOpen.visibility = if (data.isSwitchOn == true) View.VISIBLE else View.GONE
        mViewBinding.viewLine.visibility = if (data.showLine == true) View.VISIBLE else View.GONE
        mViewBinding.tvSubtitle.setText(data.subtitle)
    }
    override fun initListener() {
        setClickListener(this){
            confirmToggle()
        }
    }

    fun confirmToggle(){
        mActionListener?.confirmChange(mData, object : ToggleCallback {
            override fun onSuccess() {
                // 确认成功后，执行开关状态切换
                mData?.let {
                    // Flips the flag on the object held in mData, so the redraw below sees the new
                    // value; for example, false becomes true and clOpen shows.
                    it.isSwitchOn = !(mData?.isSwitchOn!!)
                }
                //刷新UI
                bindData(mData)
            }
        })
    }

    public interface ToggleCallback {
        fun onSuccess()
    }

    /**
     * The host implements this and decides whether and when to call callback.onSuccess.
     */
    public interface ConfirmToggleListener : ActionListener{
        fun confirmChange(data: SettingItemStyle6Data?, callback: ToggleCallback)
    }

}
