/*
 * Binds a shelf header banner's image and texts and handles taps on its root view. A tap goes to
 * onBannerClick, which acts only when the banner has an action. It then reports the click to the
 * sensor tracker, to the event tracker and, when the banner carries a source node, to the Hive
 * tracker, and then opens the action through SchemeRouter. Separately, the listener parses the
 * action for a bookId and records a click with the banner title.
 */
package com.dz.business.shelf.ui.component

import android.content.Context
import android.util.AttributeSet
import app.tabbar.EventTracker
import com.dz.business.track.trackClick
import app.device.DimensionUtils
import app.device.Logger
import app.image.loadImage
import com.dz.business.shelf.R
import com.dz.business.shelf.data.Banner
import com.dz.business.shelf.databinding.ShelfBannerItemCompBinding
import com.dz.business.shelf.utils.ShelfBookUtil
import com.dz.business.shelf.vm.ShelfVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.events.hive.HiveExposureTE
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import com.dz.platform.common.router.SchemeRouter

/**
 * 书架头图ItemComp
 */
class ShelfBannerItemComp @JvmOverloads constructor(
    mContext: Context,
    mAttributeSet: AttributeSet? = null,
    mDefStyleAttr: Int = 0
) : UIConstraintComponent<ShelfBannerItemCompBinding, Banner>(
    mContext, mAttributeSet, mDefStyleAttr
) {

    private fun onBannerClick(data: Banner?) {
        Logger.d("", "")
        //跳转
        if (!data?.action.isNullOrEmpty()) {
            //数据端上报
            data?.trackToSensor(2)
            val eventTracker: EventTracker? = EventTracker.get()
            // Nothing is recorded here when EventTracker.get() returns null.
            eventTracker?.recordEvent(data?.id, data?.activityId, 0)
            //Hive事件上报
            val sourceNode: SourceNode? = data?.sourceNode
            if (sourceNode != null) {
                val hiveEvent: HiveExposureTE = DzTrackEvents.instance.getHiveExposureEvent()
                hiveEvent.setSourceNodeForClick(sourceNode)
                hiveEvent.track()
            }
            //路由跳转
            SchemeRouter.open(data?.action)
        }
    }

    override fun bindData(data: Banner?) {
        super.bindData(data)
        // A null banner leaves the previous image and texts in place.
        data?.let {
            mViewBinding.ivCover.loadImage(
                url = it.img,
                radius = DimensionUtils.dpToPxInt(4),
                placeholder = R.drawable.bbase_bg_default_book,
                error = R.drawable.bbase_bg_default_book
            )
            mViewBinding.tvTitle.text = it.title
            mViewBinding.tvSubTitle.text = it.subTitle
            mViewBinding.tvDes.text = it.description
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        //点击事件
        setClickListener(mViewBinding.root) {
            if (ShelfVM.dirty) {
                ShelfBookUtil.selectedBookIds
            }
            mData?.let { banner -> onBannerClick(banner) }
            // Runs even when the action is empty, so the generic click is tracked on every tap.
            // bookId stays null when the parse result or its extras lack it.
            val param = SchemeRouter.parse(mData?.action)
            val bookId = param?.extras?.getString("bookId")
            it.trackClick(title = mData?.title, bookId = bookId)
        }
    }

    override fun initObservers() {
    }

}
