/*
 * Shows a chapter-end text link card whose title and button text come from a TextActionAct, and
 * opens its action through SchemeRouter when tapped anywhere. onShow and the click both go through
 * reportClick, with action types 1 and 2 respectively. reportClick fans out to a position event,
 * an EventTracker record and, for clicks only, a source-route report. applyTheme restyles the card
 * after each data bind and on reader events.
 */
package com.dz.business.reader.ui.component.block

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.device.dp
import app.reader.common.ReaderStyles
import app.tabbar.EventTracker
import com.dz.business.track.trace.RouteBeanProvider
import app.ui.view.shape.applyShape
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.TextActionAct
import com.dz.business.reader.databinding.ReaderChapterEndTextLinkCompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import com.dz.platform.common.router.SchemeRouter

class ChapterEndTextLinkComp @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) :
    UIConstraintComponent<ReaderChapterEndTextLinkCompBinding, TextActionAct>(
        context,
        attrs,
        defStyleAttr
    ) {

    /**
     * Re-runs applyTheme on each emission of the reader's getAnyEvent channel for this owner and
     * tag.
     */
    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        ReaderInsideEvents.instance.getAnyEvent().observial(
            lifecycleOwner, lifecycleTag
        ) { applyTheme() }
    }

    override fun initData() {
    }

    /**
     * Fills the text views and restyles; onDataChanged calls it only with non-null data.
     */
    private fun setViewData(data: TextActionAct) {
        mViewBinding.tvContent.text = data.title
        mViewBinding.tvOk.text = data.buttonTxt
        applyTheme()
    }

    override fun onDataChanged(data: TextActionAct?) {
        super.onDataChanged(data)
        data?.run {
            setViewData(data)
        }
    }

    override fun initObservers() {
        // The listener sits on the whole component, so a tap anywhere opens the link; taps before
        // data is bound are ignored.
        setClickListener(this) {
            if (mData == null) return@setClickListener
            // Reporting runs before routing, so the source node is recorded before SchemeRouter
            // acts on the action.
            reportClick(2)
            SchemeRouter.execute(mData!!.action)
        }
    }

    override fun initListeners() {

    }

    /**
     * Reports a source node only for clicks (action type 2), with contentType taken from the deep
     * link of the bound action.
     */
    private fun reportSource(actionType: Int) {
        mData?.run {
            if (actionType == 2) {
                RouteBeanProvider.report(SourceNode().apply {
                    this.origin = "ydq"
                    this.channelId = "zmwzl"
                    this.channelName = "章末文字链"
                    // this@run is the bound TextActionAct here, because plain this inside apply is
                    // the SourceNode.
                    this.contentType = SchemeRouter.getActionFromDeepLink(this@run.action)
                })
            }
        }
    }

    private fun reportClick(actionType: Int) {
        trackPosition(actionType)
        reportActivityTask(actionType)
        reportSource(actionType)
    }

    /**
     * Sends a position event keyed by the bound id and activity, with tactic info, the title and
     * fields parsed from the action scheme.
     */
    private fun trackPosition(actionType: Int) {
        mData?.let {
            val event = DzTrackEvents.instance.getPositionActionEvent()
                .setAction(actionType)
                .setBookId(it.bookId).setBookName(it.bookName)
                .setActivityId(it.activityId)
                .setOtypeId(it.id)
            event.setTacticInfo(it.userTacticInfo)
            val titledEvent = event.setTitle(it.title)
            titledEvent.parseScheme(it.action)
            titledEvent.track()
        }
    }

    /**
     * Records the bound id, or an empty string when it is null, with its activityId; the last
     * argument is 0 for clicks and 1 for any other action type.
     */
    private fun reportActivityTask(actionType: Int) {
        mData?.run {
            if (actionType == 2) {
                EventTracker.instance?.recordEvent(id ?: "", activityId, 0)
            } else {
                EventTracker.instance?.recordEvent(id ?: "", activityId, 1)
            }
        }
    }

    /**
     * Public hook for when the card is shown; it reports action type 1, which skips the source
     * report.
     */
    fun onShow() {
        reportClick(1)
    }

    /**
     * Only the card background and content text colour change with night mode; the button gradient
     * is the same in both.
     */
    private fun applyTheme() {
        if (ReaderStyles.isNightEnabled()) {
            mViewBinding.clRoot.applyShape(radius = 8f.dp,
                                           bgColor = getColorById(R.color.reader_color_242424))
            mViewBinding.tvOk.applyShape(radius = 16f.dp,
                                         gradientOrientation = 0,
                                         bgGradientStartColor = getColorById(R.color.reader_color_F06E3C),
                                         bgGradientEndColor = getColorById(R.color.reader_color_E95F4E))
            mViewBinding.tvContent.setTextColor(getColorById(R.color.reader_color_FFD0D0D0))
        } else {
            mViewBinding.clRoot.applyShape(radius = 8f.dp,
                                           bgColor = getColorById(R.color.reader_color_30_ffffff))
            mViewBinding.tvOk.applyShape(radius = 16f.dp,
                                         gradientOrientation = 0,
                                         bgGradientStartColor = getColorById(R.color.reader_color_F06E3C),
                                         bgGradientEndColor = getColorById(R.color.reader_color_E95F4E))
            mViewBinding.tvContent.setTextColor(getColorById(R.color.reader_color_50_000000))
        }
    }
}
