/*
 * Shows a feed ad as a row of three images with a title, an app name, an action button and a close
 * button, inside a recycler list cell. bindAd copies the material's text and images into the
 * binding and hands the material the view and action button through bindView. For adType 1 it also
 * registers a cached listener that rewrites the action button label on each download callback. The
 * list position, list and cell are all resolved through RecyclerCellHelper from this view.
 */
package com.dz.platform.ad.core.ui.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.dz.foundation.ui.view.recycler.DzRecyclerView
import com.dz.platform.ad.base.ui.component.BaseAdComp
import com.dz.platform.ad.core.R
import com.dz.platform.ad.core.databinding.AdbaseBottomThreeImgCompBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.image.loadImage
import app.ui.recycler.RecyclerCell
import app.ui.recycler.RecyclerCellHelper
import app.ui.shape.setShapeBackground
import app.device.DimensionUtils
import app.ad.api.feed.FeedAdMaterial

class AdBottomFeedThreeImaStyleComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseAdComp<AdbaseBottomThreeImgCompBinding, FeedAdMaterial>(context, attrs, defStyleAttr) {
    /**
     * This holds the listener once it has been built. A value assigned here from outside takes the
     * place of the built-in listener.
     */
    var appDownloadListener: FeedAdMaterial.FeedAdMaterialListener? = null
    /**
     * The listener is created on first access and kept, so every download ad bound to this view
     * gets the same listener object.
     */
    private val adAppDownloadListener: FeedAdMaterial.FeedAdMaterialListener
        get() {
            if (appDownloadListener != null) return appDownloadListener!!
            appDownloadListener = object : FeedAdMaterial.FeedAdMaterialListener {
                override fun onIdle() {
                    updateDownloadText(this@AdBottomFeedThreeImaStyleComp, "立即下载")
                }

                override fun onDownloadPaused() {
                    updateDownloadText(this@AdBottomFeedThreeImaStyleComp, "继续下载")
                }

                override fun onDownloadFinished() {
                    updateDownloadText(this@AdBottomFeedThreeImaStyleComp, "点击安装")
                }

                override fun onDownloadFailed() {
                    updateDownloadText(this@AdBottomFeedThreeImaStyleComp, "下载失败")
                }

                override fun onProgressUpdate(progress: Int) {
                    // The raw progress value goes into the label; for example, 100 shows "100%".
                    updateDownloadText(
                        this@AdBottomFeedThreeImaStyleComp,
                        "下载 $progress%"
                    )
                }

                override fun onInstalled() {
                    updateDownloadText(this@AdBottomFeedThreeImaStyleComp, "点击打开")
                }
            }
            return appDownloadListener!!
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

    override fun onVisibilityChanged(visible: Boolean) {
        // textColor changes only the title and app name. The close button text always uses the 60%
        // white resource.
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
        // Because super.bindAd runs first, the base class is updated even when data is null. After
        // that, null data skips every view update here.
        super.bindAd(data)
        if (data != null) {
            // Images are only shown when all three are available
            if (!data.imageUrls.isNullOrEmpty() && data.imageUrls!!.size >= 3) {
                mViewBinding.imgAd1.loadImage(data.imageUrls!![0], DimensionUtils.dpToPxInt(8), R.drawable.adbase_shape_default_show, R.drawable.adbase_shape_default_show)
                mViewBinding.imgAd2.loadImage(data.imageUrls!![1], DimensionUtils.dpToPxInt(8), R.drawable.adbase_shape_default_show, R.drawable.adbase_shape_default_show)
                mViewBinding.imgAd3.loadImage(data.imageUrls!![2], DimensionUtils.dpToPxInt(8), R.drawable.adbase_shape_default_show, R.drawable.adbase_shape_default_show)
            }
            mViewBinding.tvAdTitle.text = data.desc
            // The app name is preferred. A null or empty name shows the title instead.
            mViewBinding.tvAdAppName.text = if (TextUtils.isEmpty(data.appName)) data.title else data.appName
            // Ad type 1 is an app download: the button follows the download state
            if (data.adType != null && data.adType == 1) {
                // The same cached listener object is set on the material each time a download ad
                // is bound.
                data.setListener(adAppDownloadListener)
                setDownloadText("立即下载")
            } else {
                // Ads that are not downloads get a fixed label and no state listener.
                setDownloadText("查看详情")
            }
            mViewBinding.tvAdClose.setOnClickListener { view: View ->
                onCloseClick(data, view)
            }
            // The target view is the parent when createContainer returns non-null, and this
            // component otherwise. tvAdDownload is passed as the third argument.
            data.bindView(
                if (data.createContainer(context) != null) parent as ViewGroup else this,
                context,
                mViewBinding.tvAdDownload
            )
        }
    }

    /**
     * The download callbacks also write here, so the label on screen is whichever write came last.
     */
    fun setDownloadText(text: String?) {
        mViewBinding.tvAdDownload.text = text
    }

    override fun initData() {}
    override fun initObservers() {}
    override fun initListeners() {}

    companion object {
        /**
         * This passes the text through to the given component. It is used by the listener
         * callbacks.
         */
        private fun updateDownloadText(comp: AdBottomFeedThreeImaStyleComp, text: String) {
            comp.setDownloadText(text)
        }

        @SensorsDataInstrumented
        fun onCloseClick(data: FeedAdMaterial, view: View) {
            data.registerInteraction()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
