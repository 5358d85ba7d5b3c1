package com.dz.platform.ad.core.ui.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.ad.base.ui.component.BaseAdComp
import com.dz.platform.ad.core.R
import com.dz.platform.ad.core.databinding.AdbaseFeedThreeImgCompBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.image.loadImage
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.ui.shape.setShapeBackground
import app.device.DimensionUtils
import app.ad.api.feed.FeedAdMaterial

/**
 * A feed ad in the page: its text over a row of three images.
 */
class AdFeedThreeImaStyleComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAdComp<AdbaseFeedThreeImgCompBinding, FeedAdMaterial>(context, attrs, defStyleAttr) {
    /** One listener for every bind: the download button follows the app download's state. */
    private val appDownloadListener = object : FeedAdMaterial.FeedAdMaterialListener {
        override fun onIdle() = setDownloadText("立即下载")
        override fun onDownloadPaused() = setDownloadText("继续下载")
        override fun onDownloadFinished() = setDownloadText("点击安装")
        override fun onDownloadFailed() = setDownloadText("下载失败")
        override fun onProgressUpdate(progress: Int) = setDownloadText("下载 $progress%")
        override fun onInstalled() = setDownloadText("点击打开")
    }

    override fun getRecyclerView(): DzRecyclerView {
        return RecyclerCellHelper.getParentRecyclerView(this)
    }

    override fun getRecyclerViewItemPosition(): Int {
        return RecyclerCellHelper.getAdapterPosition(this)
    }

    override fun getRecyclerCell(): RecyclerCell<*> {
        return RecyclerCellHelper.getCell(this)
    }

    /** The title and app name turn light while the reader pages on its own (auto page). */
    override fun onVisibilityChanged(visible: Boolean) {
        val textColor = if (visible) R.color.adcore_60_FFFFFF else R.color.adcore_3C352B
        mViewBinding.tvAdClose.setTextColor(getColorById(R.color.adcore_60_FFFFFF))
        mViewBinding.tvAdClose.setShapeBackground(
            getColorById(R.color.adcore_10_000000),
            bottomLeftRadius = DimensionUtils.dpToPx(8f),
            topRightRadius = DimensionUtils.dpToPx(8f)
        )
        mViewBinding.tvAdTitle.setTextColor(getColorById(textColor))
        mViewBinding.tvAdAppName.setTextColor(getColorById(textColor))
    }

    override fun bindAd(data: FeedAdMaterial?) {
        super.bindAd(data)
        if (data == null) return
        // The three images show only when the ad has three
        val urls = data.imageUrls
        if (urls != null && urls.size >= 3) {
            mViewBinding.imgAd1.loadImage(urls[0], DimensionUtils.dpToPxInt(4), R.drawable.adbase_shape_default_show, R.drawable.adbase_shape_default_show)
            mViewBinding.imgAd2.loadImage(urls[1], DimensionUtils.dpToPxInt(4), R.drawable.adbase_shape_default_show, R.drawable.adbase_shape_default_show)
            mViewBinding.imgAd3.loadImage(urls[2], DimensionUtils.dpToPxInt(4), R.drawable.adbase_shape_default_show, R.drawable.adbase_shape_default_show)
        }
        mViewBinding.tvAdTitle.text = data.desc
        mViewBinding.tvAdAppName.text = if (TextUtils.isEmpty(data.appName)) data.title else data.appName
        // Ad type 1 is an app download: the button follows the download state
        if (data.adType == 1) {
            data.setListener(appDownloadListener)
            setDownloadText("立即下载")
        } else {
            setDownloadText("查看详情")
        }
        mViewBinding.tvAdClose.setOnClickListener { view: View -> onCloseClick(data, view) }
        data.bindView(
            if (data.createContainer(context) != null) parent as ViewGroup else this,
            context,
            mViewBinding.tvAdDownload
        )
    }

    fun setDownloadText(text: String?) {
        mViewBinding.tvAdDownload.text = text
    }

    override fun initData() {}
    override fun initObservers() {}
    override fun initListeners() {}

    companion object {
        @SensorsDataInstrumented
        fun onCloseClick(data: FeedAdMaterial, view: View) {
            data.registerInteraction()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
