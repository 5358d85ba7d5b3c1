/*
 * A list footer that shows one of four states taken from LoadEndData.status: loading (0), load
 * failed (1), no more (2) or hidden (3). initData starts it in the loading state, and
 * onDataChanged switches the state whenever new data arrives. The click listener asks the host's
 * LoadMoreListener to retry only while the failed state is shown.
 */
package com.dz.business.base.ui.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.refresh.LoadEndData
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.base.databinding.BbaseRvEndFooterBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent

/**
 * des:加载更多底部组件
 *
 */
class ListLoadEndComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<BbaseRvEndFooterBinding, LoadEndData>(
    context,
    attrs,
    defStyleAttr
), ActionListenerHost<ListLoadEndComp.LoadMoreListener> {

    // 0 加载中，1 加载失败，2 没有更多，3 隐藏
    private var footerStatus = 2

    override fun onDataChanged(data: LoadEndData?) {
        super.onDataChanged(data)
        // Null data keeps the footer in its current state.
        if (data != null) {
            setFooterStatus(data.status)
        }
    }

    override var mActionListener: LoadMoreListener? = null

    private fun setFooterStatus(status: Int) {
        // The status is stored so the click listener can check for the failed state. A value
        // outside 0 to 3 is stored but leaves every view as it was.
        footerStatus = status
        when (footerStatus) {
            0 -> {
                mViewBinding.llNoMore.visibility = View.GONE
                mViewBinding.llLoading.visibility = View.VISIBLE
                mViewBinding.lottieView.visibility = View.VISIBLE
                mViewBinding.tvLoading.text = "加载中..."
            }

            2 -> {
                mViewBinding.llNoMore.visibility = View.VISIBLE
                mViewBinding.llLoading.visibility = View.GONE
            }

            1 -> {
                mViewBinding.llNoMore.visibility = View.GONE
                mViewBinding.llLoading.visibility = View.VISIBLE
                // The failed state hides the animation but keeps the loading row, so the same text
                // slot serves as the retry prompt.
                mViewBinding.lottieView.visibility = View.GONE
                mViewBinding.tvLoading.text = "加载失败，点击重试"
            }

            3 -> {
                mViewBinding.llNoMore.visibility = View.GONE
                mViewBinding.llLoading.visibility = View.GONE
            }
        }
    }

    override fun initData() {
        setFooterStatus(0)
    }

    override fun initListener() {
        setClickListener(this) {
            // Clicks in any other state, such as while loading, are ignored.
            if (footerStatus == 1) {
                mActionListener?.onRetry()
            }
        }
    }

    override fun initView() {
    }

    interface LoadMoreListener : ActionListener {
        fun onRetry()
    }


}
