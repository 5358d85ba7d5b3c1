/*
 * Shows an InfoBean as one title line with the user name and age. Taps on the info view are passed
 * to the InfoActionListener along with the name from the currently held mData. bindData fills the
 * text, and initObservers installs the tap handler.
 */
package com.dz.business.demo.ui.component

import android.content.Context
import android.util.AttributeSet
import app.demo.data.InfoBean
import app.device.Logger
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.demo.R
import com.dz.business.demo.databinding.DemoCompInfoBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class InfoComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    UIConstraintComponent<DemoCompInfoBinding, InfoBean>(
        context,
        attrs,
        defStyleAttr
    ), ActionListenerHost<InfoComp.InfoActionListener> {

    override var mActionListener: InfoActionListener? = null

    override fun bindData(data: InfoBean?) {
        // A null bean is ignored entirely, so this call leaves the previous title and stored data
        // unchanged.
        data?.run {
            super.bindData(data)
            // Fields are concatenated directly, so a null userName or age appears as the literal
            // text null.
            mViewBinding.tvTitle.text = "用户名：" + data.userName + " age:" + data.age
        }
    }

    override fun initData() {
        setBackgroundResource(R.color.common_FFDC6043)
    }

    override fun initListeners() {
    }

    override fun initObservers() {
        setClickListener(mViewBinding.tvInfo) {
            Logger.d(uiTag, "doInit isInFragment:$isReady")
            // Nothing is reported unless both a listener and bound data exist. The name passed on
            // may still be null, which matches onNameClicked's parameter type.
            mActionListener?.let { listener ->
                mData?.let { listener.onNameClicked(it.userName) }
            }
        }
    }

    interface InfoActionListener : ActionListener {
        fun onNameClicked(name: String?)
    }
}
