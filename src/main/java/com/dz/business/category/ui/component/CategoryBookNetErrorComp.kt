/*
 * Shows a network-error state for the category book list: initData dims the icon to half opacity
 * when the device is in dark mode, and the action button forwards taps to whichever
 * ErrorActionListener the host has set.
 */
package com.dz.business.category.ui.component

import android.content.Context
import android.util.AttributeSet
import app.device.DeviceUtils
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.category.databinding.CategoryBookNetErrorCompBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class CategoryBookNetErrorComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UIConstraintComponent<CategoryBookNetErrorCompBinding, String>(context, attrs),
    ActionListenerHost<CategoryBookNetErrorComp.ErrorActionListener> {

    /**
     * Implemented by the host that owns this component; onRetry is its only callback.
     */
    interface ErrorActionListener : ActionListener {
        fun onRetry()
    }

    override var mActionListener: ErrorActionListener? = null

    override fun initData() {
        if (DeviceUtils.isDarkMode(context)) {
            mViewBinding.ivIcon.alpha = 0.5f
        } else {
            mViewBinding.ivIcon.alpha = 1f
        }
    }

    override fun initView() {}

    override fun initListener() {
        setClickListener(mViewBinding.btnAction) {
            mActionListener?.onRetry()
        }
    }
}
