/*
 * Shows a pendant image from a Pendant and, when tapped, records a source node, routes to the
 * pendant's action and logs a click event. onDataChanged stores the pendant and loads its image,
 * using the same default drawable as placeholder and error image. It also reports an exposure each
 * time non-null data is bound. The click handler works on the stored pendant, so taps made before
 * any data is bound do nothing.
 */
package com.dz.business.welfare.ui.component

import android.content.Context
import android.util.AttributeSet
import app.tabbar.EventTracker
import com.dz.business.track.trace.RouteBeanProvider.TraceReporter
import app.device.DimensionUtils
import app.device.ScreenUtils
import app.image.loadImage
import com.dz.business.track.trace.SourceNode
import com.dz.business.welfare.R
import com.dz.business.welfare.data.Pendant
import com.dz.business.welfare.databinding.WelfarePendantBinding
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import com.dz.platform.common.router.SchemeRouter

/**
 * 福利页挂件
 * 点击时上报 [SourceNode]
 */
class WelfarePendantComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : UIConstraintComponent<WelfarePendantBinding, Pendant>(context, attrs) {

    private var pendant: Pendant? = null

    override fun initData() {}

    override fun initListeners() {
        ScreenUtils.getScreenWidth()
    }

    override fun initObservers() {
        // Inside run, action, id and activityId come from the stored pendant. The source node is
        // recorded before routing, and its contentType is empty when action is null or no type is
        // parsed.
        mViewBinding.ivPendant.doClick {
            pendant?.run {
                TraceReporter.recordSource(SourceNode().apply {
                    origin = "welfare_page"
                    channelId = "welfare_gj"
                    channelName = "福利页挂件"
                    contentType = SchemeRouter.parseContentType(action.orEmpty()).orEmpty()
                })
                SchemeRouter.route(action)
                // This is the click counterpart of the exposure report: it sends the same id and
                // activityId, with 0 where the exposure passes 1.
                EventTracker.get()?.recordEvent(id, activityId, 0)
                trackToSensor(2)
            }
        }
    }

    override fun onDataChanged(data: Pendant?) {
        super.onDataChanged(data)
        // Null data leaves the previous pendant and image in place and reports no exposure.
        data?.let {
            this.pendant = data
            mViewBinding.ivPendant.loadImage(
                it.image,
                radius = DimensionUtils.dpToPxInt(4),
                error = R.drawable.bbase_bg_default_book_pendant,
                placeholder = R.drawable.bbase_bg_default_book_pendant
            )
            //曝光埋点
            data.trackToSensor(1)
            EventTracker.get()?.recordEvent(data.id, data.activityId, 1)
        }
    }
}
