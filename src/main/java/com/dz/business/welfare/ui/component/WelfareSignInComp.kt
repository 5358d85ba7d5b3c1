/*
 * Sign-in card that shows the sign items from a Sign in a grid, with a button that requests
 * sign-in. onDataChanged rebuilds the grid through WelfareSignInVM and enables the button only
 * while signed is 0. It also stores actionType, which the click handler passes to requestSignIn.
 * The touch listener dims the button while it is pressed and returns false so the click still goes
 * through, and each click also sends a hive click event for module "welfare", zone "sign-click".
 */
package com.dz.business.welfare.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.base.component.ComponentViewModels.obtainViewModel
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.welfare.data.Sign
import com.dz.business.welfare.databinding.WelfareSignInBinding
import com.dz.business.welfare.vm.WelfareSignInVM
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 签到卡片
 */
class WelfareSignInComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<WelfareSignInBinding, Sign>(context, attrs, defStyleAttr) {

    /**
     * Assigned in initListeners. Calls through it are null-safe, so nothing happens before it is
     * set.
     */
    private var vm: WelfareSignInVM? = null
    private var pressed = false
    /**
     * Defaults to 1 until data arrives. It is replaced on each non-null bind and sent with the
     * sign-in request.
     */
    private var actionType: Int = 1

    override fun initListeners() {
        vm = obtainViewModel(this, WelfareSignInVM::class.java)
    }

    override fun initData() {
        // Keeps the inner grid out of nested scrolling with its parent.
        mViewBinding.rvSignIn.isNestedScrollingEnabled = false
    }

    override fun onDataChanged(data: Sign?) {
        super.onDataChanged(data)
        // Null data leaves the previous cells, button state and actionType unchanged.
        if (data == null) return
        actionType = data.actionType
        val items = vm?.buildSignItems(data.items)
        // Clears the grid before adding cells, so rebinding replaces the cells instead of
        // appending to them.
        mViewBinding.rvSignIn.clearCells()
        mViewBinding.rvSignIn.addCells(items)
        mViewBinding.run {
            tvSignIn.text = data.buttonText
            // A signed value of 0 means not yet signed, so the button is selected and enabled. Any
            // other value disables the button, which also blocks the click.
            tvSignIn.isSelected = data.signed == 0
            tvSignIn.isEnabled = data.signed == 0
        }

    }

    override fun initObservers() {
        val viewBinding = mViewBinding
        // The touch listener is set once here and works on the same flag for the life of the view.
        viewBinding.tvSignIn.setOnTouchListener { view, motionEvent ->
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!pressed) {
                        pressed = true
                        viewBinding.tvSignIn.alpha = 0.5f
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (pressed) {
                        pressed = false
                        viewBinding.tvSignIn.alpha = 1.0f
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (pressed) {
                        pressed = false
                        viewBinding.tvSignIn.alpha = 1.0f
                    }
                }
            }
            // Returning false leaves the event unconsumed, so doClick still receives the tap.
            false
        }
        viewBinding.tvSignIn.doClick {
            vm?.requestSignIn(context,actionType)
            DzTrackEvents.instance.getHiveClickEvent().apply {
                setModule("welfare")
                setZone("sign-click")
            }.track()
        }
    }

}
