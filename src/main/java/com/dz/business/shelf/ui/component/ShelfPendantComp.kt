/*
 * Shows a shelf pendant image built from an operation bean, records its exposure when data
 * arrives, and on tap records click events, reports a trace node and opens the bean's action
 * through SchemeRouter. onDataChanged stores the bean in mPendantData, and the click listener set
 * in initListener reads it later, so a tap before any non-null data does nothing. Null data keeps
 * the previous bean and image.
 */
package com.dz.business.shelf.ui.component

import android.content.Context
import android.util.AttributeSet
import com.dz.business.base.bcommon.MarketingDialogManager
import com.dz.business.base.data.bean.BaseOperationBean
import com.dz.business.shelf.R
import com.dz.business.shelf.databinding.ShelfPendantCompBinding
import com.dz.business.shelf.utils.ShelfBookUtil
import com.dz.business.shelf.vm.ShelfVM
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import com.dz.platform.common.router.SchemeRouter
import app.tabbar.EventTracker
import com.dz.business.track.trace.RouteBeanProvider.TraceReporter
import app.device.ScreenUtils
import app.device.dp
import app.image.loadImage

/**
 * 书架挂件组件
 */
class ShelfPendantComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    UIConstraintComponent<ShelfPendantCompBinding, BaseOperationBean?>(context, attrs) {

    /**
     * Set from ScreenUtils in initData.
     */
    var screenWidth = 0
    /**
     * Last non-null bean passed to onDataChanged; the click handler reads it.
     */
    var mPendantData: BaseOperationBean? = null

    override fun onDataChanged(data: BaseOperationBean?) {
        super.onDataChanged(data)
        data?.let {
            mPendantData = it
            // Placeholder and error use the same default drawable, and 4.dp is truncated to whole
            // pixels for the corner radius.
            mViewBinding.ivPendant.loadImage(
                it.image,
                placeholder = R.drawable.bbase_bg_default_book_pendant,
                error = R.drawable.bbase_bg_default_book_pendant,
                radius = 4.dp.toInt()
            )

            //记录营销位事件展示曝光
            MarketingDialogManager.trackMarketingPosition(it, 1)

            // 记录事件展示曝光
            EventTracker.get()?.recordEvent(it.id, it.activityId, 1)
        }
    }

    override fun initView() {

    }

    override fun initData() {
        screenWidth = ScreenUtils.getScreenWidth()
    }

    override fun initListener() {
        setClickListener(mViewBinding.ivPendant) {
            mPendantData?.let {
                // With a null or empty action, the tap records nothing and opens nothing.
                if (it.action.isNullOrEmpty()) {
                    return@let
                }
                if (ShelfVM.dirty) {
                    ShelfBookUtil.selectedBookIds
                }
                //记录事件点击曝光
                EventTracker.get()?.recordEvent(it.id, it.activityId, 0)
                //记录营销位事件点击曝光
                MarketingDialogManager.trackMarketingPosition(it, 2)
                val routerAction = TraceReporter
                // 上报点击事件
                routerAction.report(
                    SourceNode().apply {
                        origin = "sj"
                        channelId = "shgj"
                        channelName = "书架挂件"
                        // contentType is derived from the same action string that
                        // SchemeRouter.open receives below, so the report and the navigation
                        // match.
                        contentType = SchemeRouter.getActionFromDeepLink(it.action)
                    },
                )
                // Navigation runs only after both trackers and the trace report have been called.
                SchemeRouter.open(it.action)
            }
        }
    }
}
