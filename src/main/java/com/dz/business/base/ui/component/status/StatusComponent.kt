/*
 * A status overlay view that shows either a loading indicator or an icon with tip text and action
 * buttons, chosen by the state of a StatusInfo. Pages pass each state through dispatchStatus to
 * onDataChanged and then setViewData. State 4 hides the view and detaches it, state 3 shows
 * loading, and any other state shows the content block. When the view is built around a
 * FrameLayout holder, show() adds it to that holder with a top margin, and anchorTo measures an
 * anchor view so that showing can wait until the anchor is laid out.
 */
package com.dz.business.base.ui.component.status

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import app.status.StatusInfo
import app.device.DeviceUtils
import app.ui.drawable.DensityUtils
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.base.databinding.BbaseStatusCompBinding
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.BaseFragment
import com.dz.foundation.network.requester.RequestException
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * 公共UI 组件
 * 状态页：加载中、提示信息与操作按钮
 */
class StatusComponent :
    UIConstraintComponent<BbaseStatusCompBinding, StatusInfo>,
    ActionListenerHost<StatusComponent.StatusActionListener> {

    /**
     * When non-null, performAction calls this and returns, so the request retry is skipped;
     * setViewData replaces it from each StatusInfo.
     */
    override var mActionListener: StatusActionListener? = null

    /**
     * Set by show() while the anchor margin is not yet known, consumed by LayoutReadyListener, and
     * cleared by hide() to cancel a deferred show.
     */
    private var pendingShow = false
    /**
     * Set by anchorTo and never cleared here; from then on show() only attaches once topMargin is
     * positive.
     */
    private var anchorPending = false
    /**
     * Pixel offset from the anchor's parent top to the anchor's bottom, written by computeAnchor
     * and used by attachTo; stays 0 until measured.
     */
    private var topMargin = 0
    /**
     * Only the holder constructor sets this; while null, show() and hide() just toggle visibility
     * without adding or removing the view.
     */
    private var container: FrameLayout? = null
    var mOnVisibleListener: VisibleListener? = null
    var mContentActionListener: ContentActionListener? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    constructor(holder: FrameLayout) : this(holder.context) {
        container = holder
    }

    /**
     * Calls show() before filling the views, so any non-hidden state makes the overlay visible and
     * attached first.
     */
    private fun setViewData(data: StatusInfo) {

        if (data.getState() == 4) {
            hide()
            return
        }
        show()

        if (data.getState() == 3) {
            // 显示刷新
            if (!mViewBinding.compLoading.isLoading()) {
                // Skips restarting when already loading, so repeated state-3 dispatches keep the
                // running animation.
                mViewBinding.compLoading.startLoading(data.getPadding(), data.getRetryDelay())
            }
            mViewBinding.clContent.visibility = View.GONE
            mOnVisibleListener?.onVisibilityChanged(false)
            mViewBinding.compLoading.alpha = 1f
        } else {
            mViewBinding.compLoading.stopLoading()
            mViewBinding.clContent.visibility = View.VISIBLE
            mOnVisibleListener?.onVisibilityChanged(true)

            // 数据
            val topMargin = data.getTopOffset()
            val icon = data.getIconRes()
            val btnText = data.getDisplayMessage()
            setActionListener(data.getListener())
            var tip = data.getMessage()
            val tipType = data.getErrorCode()

            // The local topMargin here shadows the field and is in dp; a value of 0 leaves viewTop
            // at whatever height it already had.
            if (topMargin != 0) {
                val layoutParams = mViewBinding.viewTop.layoutParams
                layoutParams.height = DensityUtils.dpToPxInt(context, topMargin)
                mViewBinding.viewTop.layoutParams = layoutParams
            }

            mViewBinding.ivStatusIcon.setImageResource(icon)
            // Offset 1 sizes the icon to 86dp and offset 2 to 120dp; any other value keeps its
            // current size.
            if (data.getOffset() == 1) {
                val params = mViewBinding.ivStatusIcon.layoutParams
                params.width = DensityUtils.dpToPxInt(context, 86)
                params.height = DensityUtils.dpToPxInt(context, 86)
                mViewBinding.ivStatusIcon.layoutParams = params
            } else if (data.getOffset() == 2) {
                val params = mViewBinding.ivStatusIcon.layoutParams
                params.width = DensityUtils.dpToPxInt(context, 120)
                params.height = DensityUtils.dpToPxInt(context, 120)
                mViewBinding.ivStatusIcon.layoutParams = params
            }

            // 深色模式下图标半透明
            if (DeviceUtils.isDarkMode(context)) {
                mViewBinding.ivStatusIcon.alpha = 0.5f
            } else {
                mViewBinding.ivStatusIcon.alpha = 1f
            }

            if (!TextUtils.isEmpty(btnText)) {
                // The same offset value 1 also selects the small button instead of the regular
                // one.
                if (data.getOffset() == 1) {
                    mViewBinding.btnAction.visibility = View.GONE
                    mViewBinding.btnActionSmall.visibility = View.VISIBLE
                    mViewBinding.btnActionSmall.text = btnText
                } else {
                    mViewBinding.btnActionSmall.visibility = View.GONE
                    mViewBinding.btnAction.visibility = View.VISIBLE
                    mViewBinding.btnAction.text = btnText
                }
            } else {
                mViewBinding.btnAction.visibility = View.GONE
                mViewBinding.btnActionSmall.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(tip)) {
                // In the other branch tvDes becomes INVISIBLE rather than GONE, so it still takes
                // layout space above tvDes1.
                if (tipType != null && tipType == 1) {
                    mViewBinding.tvDes1.visibility = View.GONE
                    mViewBinding.tvDes.visibility = View.VISIBLE
                    mViewBinding.tvDes.text = tip
                } else {
                    mViewBinding.tvDes.visibility = View.INVISIBLE
                    mViewBinding.tvDes1.visibility = View.VISIBLE
                    mViewBinding.tvDes1.text = tip
                }
            } else {
                mViewBinding.tvDes.visibility = View.GONE
                mViewBinding.tvDes1.visibility = View.GONE
            }
        }
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initListener() {
        setClickListener(mViewBinding.btnAction) {
            performAction()
        }

        setClickListener(mViewBinding.btnActionSmall) {

            performAction()
        }

        setClickListener(mViewBinding.clContent) {
            mContentActionListener?.onContentClick()
        }

        // 拦截点击，不传递到下层视图
        setClickListener(this) {

        }
    }

    /** Pages hand each page state over here. */
    fun dispatchStatus(info: StatusInfo) = onDataChanged(info)

    /**
     * Returns this so it can be chained after create or anchorTo.
     */
    fun setContentBackground(bgResId: Int): StatusComponent {
        mViewBinding.clContent.setBackgroundResource(bgResId)
        return this
    }

    fun performAction() {
        mActionListener?.let {
            it.onActionClick()
            return
        }
        mData?.let {
            if (it.getState() == 2) {
                // In error state 2 with no action listener, the failed request carried by the
                // exception is sent again.
                if (it.getError() is RequestException) {
                    (it.getError() as RequestException).getDataRequest()
                        .doRequest()
                }
            }
        }
    }

    /**
     * A null data is passed to super but changes no views; setViewData runs before clearListener,
     * so the listener is read while it is still set.
     */
    override fun onDataChanged(data: StatusInfo?) {
        super.onDataChanged(data)
        data?.let {
            setViewData(data)
            it.withListener(data.getListener())
            it.clearListener()
        }
    }

    /**
     * pendingShow is cleared even when already GONE, and the early return means repeated hides
     * notify the visibility listener only once.
     */
    fun hide() {
        pendingShow = false
        if (visibility == View.GONE) {
            return
        }
        visibility = View.GONE
        mViewBinding.compLoading.stopLoading()
        mOnVisibleListener?.onVisibilityChanged(false)
        container?.removeView(this)
    }

    /**
     * With an anchor pending and topMargin still 0, the view is made visible but not attached
     * until the layout listener calls show again.
     */
    fun show() {
        visibility = View.VISIBLE
        container?.let {
            if (!anchorPending) {
                attachTo(it)
                return
            }
            if (topMargin > 0) {
                attachTo(it)
            } else {
                pendingShow = true
            }
        }
    }

    /**
     * Removing first keeps repeated show() calls from adding the view twice, since adding a view
     * that already has a parent throws.
     */
    fun attachTo(parentView: FrameLayout) {
        parentView.removeView(this)
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        lp.topMargin = topMargin
        parentView.addView(this, lp)
    }

    /**
     * Must be called before show() for the deferral to apply.
     */
    fun anchorTo(anchor: View): StatusComponent {
        anchorPending = true
        anchorWhenLaidOut(anchor)
        return this
    }

    fun anchorWhenLaidOut(anchor: View) {
        // A positive height is taken as the anchor being laid out; otherwise measuring waits for a
        // global layout pass.
        if (anchor.height > 0) {
            computeAnchor(anchor)
        } else {
            anchor.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutReadyListener(
                    anchor,
                    this
                )
            )
        }
    }

    /**
     * Example: anchor at window y 300 with height 120 and parent at window y 100 gives topMargin
     * 320. The parent is cast to View and assumed non-null.
     */
    fun computeAnchor(anchor: View) {
        val anchorPos = intArrayOf(0, 0)
        val holderPos = intArrayOf(0, 0)
        anchor.getLocationInWindow(anchorPos)
        val holderView = anchor.parent as View
        holderView.getLocationInWindow(holderPos)
        topMargin = anchorPos[1] + anchor.height - holderPos[1]
    }

    /**
     * Waits for the anchor to get a height, then measures once and performs any show that was
     * deferred.
     */
    private class LayoutReadyListener(
        private val anchor: View,
        private val component: StatusComponent
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (this.anchor.height > 0) {
                component.computeAnchor(anchor)
                // Removes itself after the first laid-out pass so that later layouts do not
                // re-measure.
                anchor.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (component.pendingShow) {
                    component.show()
                    component.pendingShow = false
                }
            }
        }
    }

    companion object Factory {
        /**
         * Uses the page's content root as the container that show() attaches to.
         */
        fun createForActivity(activity: BaseActivity<*, *>): StatusComponent {
            return StatusComponent(activity.getContentRoot())
        }

        fun createForFragment(fragment: BaseFragment<*, *>): StatusComponent {
            return StatusComponent(fragment.getContentRoot())
        }

        // Pages call these shorter names.
        fun create(activity: BaseActivity<*, *>) = createForActivity(activity)
        fun create(fragment: BaseFragment<*, *>) = createForFragment(fragment)
    }

    /**
     * Called with false when loading starts or the view hides, and with true when the content
     * block is shown.
     */
    interface VisibleListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    interface ContentActionListener {
        fun onContentClick()
    }

    /**
     * As a fun interface it can be given as a lambda.
     */
    fun interface StatusActionListener : ActionListener {
        fun onActionClick()
    }
}
