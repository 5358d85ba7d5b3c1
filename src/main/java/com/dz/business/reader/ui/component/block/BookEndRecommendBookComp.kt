/*
 * Shows one recommended book at the end of a read from a ReadEndResponse, reports its exposure,
 * colors its text for night or day mode, and opens the book's detail page on click. onDataChanged
 * fills the views only when recommendBookInfo is present, then reports exposure, records an event
 * and applies colors. The tracking methods read the stored mData, so they do nothing before data
 * arrives. The click handler and trackExposure build SourceNode objects with the same origin,
 * channel and strategy fields but different contentType values. Colors are re-applied whenever
 * ReaderInsideEvents' any-event fires once the lifecycle is bound.
 */
package com.dz.business.reader.ui.component.block

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.tabbar.EventTracker
import app.common.business.reader.config.ReaderConfigUtil
import app.common.business.track.setTrackData
import com.dz.business.track.trace.RouteBeanProvider
import app.device.DimensionUtils
import app.image.load
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.ReadEndResponse
import com.dz.business.reader.databinding.ReaderBookEndRecommendCompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookEndRecommendBookComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : UIConstraintComponent<ReaderBookEndRecommendCompBinding, ReadEndResponse>(
    context,
    attrs,
    defStyleAttr
) {

    override fun initData() {
    }

    /**
     * Null data leaves the views as they were. Data without recommendBookInfo also leaves them
     * untouched and triggers no tracking, event recording or color refresh.
     */
    override fun onDataChanged(data: ReadEndResponse?) {
        super.onDataChanged(data)
        if (data == null) {
            return
        }
        val recommendBookInfo = data.recommendBookInfo
        if (recommendBookInfo != null) {
            mViewBinding.tvTitle.text = data.recommendBookTitle
            // The cover URL is passed together with 4 dp converted to pixels as the second
            // argument of load.
            mViewBinding.ivBookCover.load(
                recommendBookInfo.coverWap,
                DimensionUtils.dp2px(4)
            )
            mViewBinding.tvBookName.text = recommendBookInfo.bookName
            mViewBinding.tvAuthor.text = "作者：${recommendBookInfo.author}"
            mViewBinding.tvBookStatus.text = recommendBookInfo.statusTips
            // The leading separator lets the word count read as a continuation of the status text
            // in the neighbouring view.
            mViewBinding.tvBookNum.text = " · ${recommendBookInfo.wordSizeText}"
            // Exposure is reported on every data delivery with a recommended book, so setting the
            // same data twice reports twice.
            reportExposure(1)
            // A null operateId is recorded as an empty string.
            EventTracker.get()?.recordEvent(data.operateId.orEmpty(), "", 1)
            // Colors are applied after the texts are set, so each new binding gets the current
            // night or day palette.
            refreshTextColors()
        }
    }

    /**
     * Returns silently without data or without a recommended book. Every nullable id, name and
     * strategy field falls back to an empty string, so the node never carries nulls.
     */
    fun trackExposure() {
        val mData = mData ?: return
        val recommendBookInfo = mData.recommendBookInfo ?: return
        DzTrackEvents.get().hiveExposure.apply {
            setSourceNodeForExposure(SourceNode().apply {
                origin = "ydq"
                channelId = "zztj"
                channelName = "终章推荐"
                columnId = mData.bookId ?: ""
                columnName = mData.bookName ?: ""
                contentId = recommendBookInfo.bookId ?: ""
                contentName = recommendBookInfo.bookName ?: ""
                contentType = "reader"
                logId = recommendBookInfo.bigDataDotInfoVo?.logId ?: ""
                expId = recommendBookInfo.bigDataDotInfoVo?.expId ?: ""
                strategyId = recommendBookInfo.bigDataDotInfoVo?.strategyId ?: ""
                strategyName = recommendBookInfo.bigDataDotInfoVo?.strategyName ?: ""
            })
            track()
        }
    }

    /**
     * The position action is tracked first and the hive exposure second. Both calls read mData
     * independently.
     */
    fun reportExposure(action: Int) {
        trackPositionAction(action)
        trackExposure()
    }

    /**
     * Unlike trackExposure, this runs even when recommendBookInfo is null, and then sends null
     * title and content fields.
     */
    fun trackPositionAction(action: Int) {
        val mData = mData ?: return
        val positionActionTE = DzTrackEvents.get().positionAction.setAction(
            action
        ).setBookId(mData.bookId).setBookName(mData.bookName)
        positionActionTE.setTacticInfo(mData.userTacticInfo)
        positionActionTE.setOtypeId(mData.operateId).setTitle(mData.recommendBookInfo?.bookName).setContentId(
            mData.recommendBookInfo?.bookId
        ).setContentName(mData.recommendBookInfo?.bookName).setContentType("reader")
            .track()
    }

    /**
     * The night flag is read from ReaderConfigUtil on each call. Both branches color the same five
     * views, so none keeps a stale color after a switch.
     */
    fun refreshTextColors() {
        if (ReaderConfigUtil.isNightEnabled()) {
            mViewBinding.tvTitle.setTextColor(getColorById(R.color.reader_color_666666))
            mViewBinding.tvBookName.setTextColor(getColorById(R.color.reader_color_FFD0D0D0))
            mViewBinding.tvAuthor.setTextColor(getColorById(R.color.reader_color_FF8A8A8A))
            mViewBinding.tvBookStatus.setTextColor(getColorById(R.color.reader_color_B45244))
            mViewBinding.tvBookNum.setTextColor(getColorById(R.color.reader_color_FF8A8A8A))
        } else {
            mViewBinding.tvTitle.setTextColor(getColorById(R.color.reader_color_40_000000))
            mViewBinding.tvBookName.setTextColor(getColorById(R.color.reader_color_FF222222))
            mViewBinding.tvAuthor.setTextColor(getColorById(R.color.reader_color_40_000000))
            mViewBinding.tvBookStatus.setTextColor(getColorById(R.color.reader_color_E55749))
            mViewBinding.tvBookNum.setTextColor(getColorById(R.color.reader_color_40_000000))
        }
    }

    override fun initListeners() {
        setTrackData(isClickTrack = true)
    }

    override fun initListener() {
        setOnClickListeners(this) {
            // The click content is set on every click, before the source node and navigation.
            setTrackData(clickContent =  "终章推荐书封")
            mData?.let {
                it.recommendBookInfo?.let { recommendBookInfo ->
                    RouteBeanProvider.setSourceNode(SourceNode().apply {
                        origin = "ydq"
                        channelId = "zztj"
                        channelName = "终章推荐"
                        columnId = mData?.bookId ?: ""
                        columnName = mData?.bookName ?: ""
                        contentId = recommendBookInfo.bookId ?: ""
                        contentName = recommendBookInfo.bookName ?: ""
                        contentType = "book_detail"
                        logId = recommendBookInfo.bigDataDotInfoVo?.logId ?: ""
                        expId = recommendBookInfo.bigDataDotInfoVo?.expId ?: ""
                        strategyId = recommendBookInfo.bigDataDotInfoVo?.strategyId ?: ""
                        strategyName = recommendBookInfo.bigDataDotInfoVo?.strategyName ?: ""
                    })
                    BookDetailMR.get().bookDetail().apply {
                        // The book id is read again from mData rather than from the captured
                        // recommendBookInfo.
                        bookId = mData?.recommendBookInfo?.bookId
                    }.start()
                }
            }
        }
    }

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // Text colors are re-applied each time the event is delivered
        ReaderInsideEvents.get().getAnyEvent().observe(lifecycleOwner, lifecycleTag) {
            // The event's payload is ignored, and only the current mode decides the colors.
            refreshTextColors()
        }
    }

}
