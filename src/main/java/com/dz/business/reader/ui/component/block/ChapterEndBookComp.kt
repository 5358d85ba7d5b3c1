/*
 * Renders one recommended book at a chapter end. onDataChanged fills the cover, title, book name,
 * introduction and tags, then paints day or night colors. Those colors are repainted whenever
 * ReaderInsideEvents' any-event emits while the bound lifecycle is active. A tap opens the
 * recommended book's detail page. Both the tap and the exposure go through trackAll, which sends
 * one action code to three trackers. trackExposure is public, so the host decides when the card
 * counts as seen.
 */
package com.dz.business.reader.ui.component.block

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.device.DimensionUtils
import app.image.load
import app.reader.common.ReaderStyles
import app.tabbar.EventTracker
import app.ui.view.shape.applyShape
import com.dz.business.base.bookdetail.BookDetailMR
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.RecommendBookInfo
import com.dz.business.reader.databinding.ReaderChapterEndBookCompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class ChapterEndBookComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : UIConstraintComponent<ReaderChapterEndBookCompBinding, RecommendBookInfo>(
    context,
    attrs,
    defStyleAttr
) {

    override fun initData() {
    }

    override fun initListener() {
        // If no data is bound yet, a tap does nothing. Otherwise the click (code 2) is tracked
        // before navigating, and the detail page opens for the recommended bookId, not for the
        // book being read.
        setClickListener(mViewBinding.clRoot) {
            mData?.let {
                trackAll(2) // 点击
                val intent = BookDetailMR.instance().bookDetail()
                intent.bookId = it.bookId
                intent.start()
            }
        }
    }

    override fun initView() {
    }

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // Every emission recolors the card, whatever the event carries.
        ReaderInsideEvents.instance.getAnyEvent().observe(lifecycleOwner, lifecycleTag) {
            applyReaderColors()
        }
    }

    override fun onDataChanged(data: RecommendBookInfo?) {
        // Null data leaves the previous content on screen unchanged.
        super.onDataChanged(data)
        data?.let {
            setViewData(it)
        }
    }

    private fun setViewData(data: RecommendBookInfo) {
        mViewBinding.tvTitle.text = data.title
        mViewBinding.ivBookCover.load(data.coverWap, DimensionUtils.dpToPxInt(4))
        mViewBinding.tvBookName.text = data.bookName
        mViewBinding.tvDes.text = data.introduction
        mViewBinding.tfTag.onDataChanged(data.tags)
        // Colors are applied after the content, so a card bound after a mode switch still matches
        // the current mode.
        applyReaderColors()
    }

    // 曝光埋点
    fun trackExposure() {
        trackAll(1)
    }

    /**
     * The callers use 1 for exposure and 2 for click. The same code reaches all three trackers,
     * each of which returns silently when mData is null.
     */
    private fun trackAll(actionType: Int) {
        trackPositionAction(actionType)
        trackEventTracker(actionType)
        trackHiveExposure(actionType)
    }

    private fun trackHiveExposure(actionType: Int) {
        // Missing fields fall back to "", so the source node never carries nulls. The column
        // fields describe the book being read, and the content fields describe the recommended
        // one.
        mData?.let { data ->
            SourceNode().let {
                it.origin = "ydq"
                it.channelId = "zmtj"
                it.channelName = "章末推荐"
                it.columnId = data.currentBookId ?: ""
                it.columnName = data.currentBookName ?: ""
                it.contentId = data.bookId ?: ""
                it.contentName = data.bookName ?: ""
                it.contentType = "book_detail"
                it.logId = data.bigDataDotInfoVo?.logId ?: ""
                it.expId = data.bigDataDotInfoVo?.expId ?: ""
                it.strategyId = data.bigDataDotInfoVo?.strategyId ?: ""
                it.strategyName = data.bigDataDotInfoVo?.strategyName ?: ""
                DzTrackEvents.instance().hiveExposureEvent().apply {
                    // Only 2 is treated as a click; any other code, including 1, is reported as an
                    // exposure.
                    if (actionType == 2) {
                        setSourceNodeForClick(it)
                    } else {
                        setSourceNodeForExposure(it)
                    }
                }.track()
            }
        }
    }

    private fun trackPositionAction(actionType: Int) {
        mData?.let {
            // Unlike the hive event, this receives actionType unchanged and passes the nullable
            // fields through without defaults. The content type is fixed to "reader".
            DzTrackEvents.instance().positionAction().setAction(actionType)
                .setBookId(it.currentBookId)
                .setBookName(it.currentBookName)
                .setActivityId("")
                .setOtypeId(it.id)
                .apply {
                    setTacticInfo(it.userTacticInfo)
                }.setTitle(it.title)
                .setContentId(it.bookId)
                .setContentName(it.bookName)
                .setContentType("reader")
                .track()
        }

    }

    private fun trackEventTracker(actionType: Int) {
        mData?.let {
            // The flag here is inverted relative to actionType: a click records 0 and an exposure
            // records 1. If EventTracker.instance() returns null, nothing is recorded.
            if (actionType == 2) {
                EventTracker.instance()?.recordEvent(it.id.orEmpty(), "", 0)
            } else {
                EventTracker.instance()?.recordEvent(it.id.orEmpty(), "", 1)
            }
        }
    }

    fun applyReaderColors() {
        // Both branches give the root the same 8dp corner radius; only the background and text
        // colors differ between night and day.
        if (ReaderStyles.isNightEnabled()) {
            mViewBinding.clRoot.applyShape(
                getColor(R.color.reader_color_242424),
                DimensionUtils.dpToPx(8.0f)
            )
            mViewBinding.tvTitle.setTextColor(
                getColor(R.color.reader_color_60_ffffff)
            )
            mViewBinding.tvBookName.setTextColor(
                getColor(R.color.reader_color_FFD0D0D0)
            )
            mViewBinding.tvDes.setTextColor(
                getColor(R.color.reader_color_8A8A8A)
            )
        } else {
            mViewBinding.clRoot.applyShape(
                getColor(R.color.reader_color_30_ffffff),
                DimensionUtils.dpToPx(8.0f)
            )
            mViewBinding.tvTitle.setTextColor(
                getColor(R.color.reader_color_60_000000)
            )
            mViewBinding.tvBookName.setTextColor(
                getColor(R.color.reader_color_FF222222)
            )
            mViewBinding.tvDes.setTextColor(
                getColor(R.color.reader_color_60_000000)
            )
        }
    }
}
