/*
 * Shows the bookstore banner carousel and reports exposure and click events for its pages.
 * onDataChanged installs a ColumnBannerAdapter over the bound items and sets a click listener. The
 * first bind and each page selection both go through showPosition, which checks shownPositions so
 * that each position's exposure is tracked only once. A click updates the route source node,
 * records an event, jumps via SchemeRouter to the item's action, and attaches track params before
 * the element-click event. The banner's lifecycle observer follows window attach and detach.
 */
package com.dz.business.store.ui.component

import android.content.Context
import android.util.AttributeSet
import app.device.Logger
import app.tabbar.EventTracker
import com.dz.business.track.applyTrackParams
import com.dz.business.track.trace.RouteBeanProvider
import app.ui.recycler.RecyclerCellHelper
import com.dz.business.store.data.ColumnItem
import com.dz.business.store.databinding.StoreBannerCompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.utis.ElementClickUtils
import com.dz.foundation.ui.view.banner.indicator.RectangleIndicator
import com.dz.foundation.ui.view.banner.listener.OnPageChangeListener
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import com.dz.platform.common.router.SchemeRouter
import store.bean.BannerCellData
import store.ui.ColumnBannerAdapter

/**
 * 书城轮播图组件
 */

class BannerComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UIConstraintComponent<StoreBannerCompBinding, BannerCellData>(
    context,
    attrs,
    defStyle
) {
    /**
     * Positions whose exposure has already been tracked; entries are only added, never removed, in
     * this class.
     */
    private val shownPositions = HashSet<Int>()
    /**
     * Last bound data, compared by reference so that a repeated bind of the same object skips
     * rebuilding the adapter and listener.
     */
    private var bound: BannerCellData? = null

    override fun initData() {
        mViewBinding.banner.setIndicator(RectangleIndicator(mViewBinding.banner.context))

    }

    override fun initListeners() {
    }

    override fun initListener() {
        mViewBinding.banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                showPosition(position)
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Ties the banner to the container fragment's lifecycle only while attached;
        // onDetachedFromWindow removes it.
        mViewBinding.banner.addBannerLifecycleObserver(containerFragment)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mViewBinding.banner.removeBannerLifecycleObserver()
    }

    override fun onDataChanged(data: BannerCellData?) {
        super.onDataChanged(data)
        if (bound === data) {
            return
        }
        bound = data;
        data?.let {
            val bannerAdapter = ColumnBannerAdapter(it.items)
            mViewBinding.banner.setAdapter(bannerAdapter)
            // The first page is visible without a page-selected callback, so its exposure is
            // reported here.
            showPosition(0)
            mViewBinding.banner.setOnBannerListener { bannerData, position ->
                Logger.d("", "$position")
                // A click is tracked with action 2, while showPosition uses action 1 for exposure.
                trackPosition(item = it.items[position], 2)
                it.items[position].sourceNode?.apply {
                    RouteBeanProvider.updateSourceNode(this)
                }
                EventTracker.get()?.recordEvent(it.items[position].id, "", 0)
                val item = bannerData as ColumnItem
                SchemeRouter.jump(item.action)
                val sourceNode = it.items[position].sourceNode
                // A book id is taken from the action's extras only for book_detail content; other
                // types leave bookId null.
                val book = if (sourceNode?.contentType == "book_detail") {
                    SchemeRouter.parseUri(item.action)?.extras?.getString("bookId")
                } else {
                    null
                }
                mViewBinding.banner.applyTrackParams(
                    title = item.title,
                    channelId = sourceNode?.channelId,
                    channelName = sourceNode?.channelName,
                    columnId = sourceNode?.columnId,
                    columnName = sourceNode?.columnName,
                    bookId = book)
                ElementClickUtils.trackElementClick(mViewBinding.banner)
            }
        }
    }

    /**
     * 标记当前位置是否已展示
     *
     * @param position
     * @return true 未展示 false 已展示
     */
    private fun markShown(position: Int): Boolean {
        return if (shownPositions.contains(position)) {
            false
        } else {
            shownPositions.add(position)
            true
        }
    }

    private fun showPosition(position: Int) {
        // markShown returns true only on the first call for a position, so swiping back to page 0
        // after it was shown on bind tracks nothing.
        if (markShown(position)) {
            (mData?.items?.get(position))?.let {
                Logger.d("", "$position")
                trackPosition(it, 1)
                EventTracker.get()?.recordEvent(it.id, "", 1)
            }
        }
    }

    private fun trackPosition(item: ColumnItem, action: Int) {
        DzTrackEvents.instance.getPositionActionEvent()
            .setAction(action)
            .apply { setTacticInfo(item.userTacticInfo) }
            .setOtypeId(item.id)
            .setTitle(item.title)
            .apply { parseScheme(item.action) }
            .track()
    }
}
