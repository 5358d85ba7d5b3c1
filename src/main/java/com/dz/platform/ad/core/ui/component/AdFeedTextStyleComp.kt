package com.dz.platform.ad.core.ui.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.ad.base.ui.component.BaseAdComp
import com.dz.platform.ad.core.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.ui.shape.setShapeBackground
import app.device.DimensionUtils
import app.ad.api.feed.FeedAdMaterial

/**
 * What the feed ad styles that the factory builds share: the ad's text, app name, close and
 * download button, bound the same way whatever media (images or video) each style shows.
 */
abstract class AdFeedTextStyleComp<VB : ViewDataBinding> @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAdComp<VB, FeedAdMaterial>(context, attrs, defStyleAttr) {
    abstract val closeView: TextView
    abstract val titleView: TextView
    abstract val appNameView: TextView
    abstract val downloadView: TextView

    /** Shows the style's media: its images or the ad network's video view. */
    abstract fun bindMedia(data: FeedAdMaterial)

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
        closeView.setTextColor(getColorById(R.color.adcore_60_FFFFFF))
        closeView.setShapeBackground(
            getColorById(R.color.adcore_10_000000),
            bottomLeftRadius = DimensionUtils.dpToPx(8f),
            topRightRadius = DimensionUtils.dpToPx(8f)
        )
        titleView.setTextColor(getColorById(textColor))
        appNameView.setTextColor(getColorById(textColor))
    }

    override fun bindAd(data: FeedAdMaterial?) {
        super.bindAd(data)
        if (data == null) return
        bindMedia(data)
        titleView.text = data.desc
        appNameView.text = if (TextUtils.isEmpty(data.appName)) data.title else data.appName
        // Ad type 1 is an app download: the button follows the download state
        if (data.adType == 1) {
            data.setListener(appDownloadListener)
            setDownloadText("立即下载")
        } else {
            setDownloadText("查看详情")
        }
        closeView.setOnClickListener { view: View -> onCloseClick(data, view) }
        data.bindView(
            if (data.createContainer(context) != null) parent as ViewGroup else this,
            context,
            downloadView
        )
    }

    fun setDownloadText(text: String?) {
        downloadView.text = text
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
