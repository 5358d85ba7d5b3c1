/*
 * Shows a chapter's preview text with a price and balance panel and a buy button, filled from a
 * LoadOneChapterBean that arrives through bindBlock or onDataChanged. Binding runs setViewData,
 * which fills the texts, the auto-pay checkbox and an optional batch-unlock link, and then records
 * an exposure event. A purchase starts from the button, from the link, or from an order page event
 * when status is 5; each of these either pays directly or opens the single-order or batch-unlock
 * dialog. Both dialogs report back through lazily built callbacks that call payChapter, which asks
 * the hosting ReaderActivity to open the chapter. While a dialog is up, a showing flag on the
 * OrderPageVo is true; it is set before the dialog starts and cleared in its dismiss callback.
 */
package com.dz.business.reader.ui.component.order

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.reader.intent.SingleOrderIntent
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.BatchUnlockAct
import com.dz.business.reader.data.EmptyBlockInfo
import com.dz.business.reader.data.LoadOneChapterBean
import com.dz.business.reader.data.OrderPageVo
import com.dz.business.reader.databinding.ReaderChapterPreviewOrderCompBinding
import com.dz.business.reader.ui.page.ReaderActivity
import com.dz.business.track.events.DzTrackEvents
import com.dz.platform.common.base.ui.component.UIConstraintComponent

import app.reader.block.ReaderBlockComponent
import app.reader.common.ReaderStyles
import app.core.business.reader.config.ReaderSettings
import app.track.event.EventParamUtils
import app.reader.dialog.ReaderConfirmCallback
import app.ui.listener.ActionListener as BaseActionListener
import app.ui.listener.ActionListenerHost
import app.ui.util.ActivityUtil as ComponentScopeHelper
import app.ui.shape.setShapeBackground
import app.core.foundation.base.ext.dpToPxFromInt
import app.router.withDismissCallback

import reader.xo.block.Block
import reader.xo.config.ColorStyle
import reader.xo.config.LayoutStyle

class ChapterPreviewOrderComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderChapterPreviewOrderCompBinding, LoadOneChapterBean>(
    context, attrs, defStyleAttr
), ActionListenerHost<ChapterPreviewOrderComp.ActionListener>, ReaderBlockComponent {

    override var mActionListener: ChapterPreviewOrderComp.ActionListener? = null

    /**
     * Colours are applied at init so the first render already matches the current night or
     * colour-style setting.
     */
    override fun initData() {
        refreshColorStyle()
    }

    override fun initListener() {
        // A tap does nothing while no chapter data is bound.
        mViewBinding.btnAction.clickWithTrack {
            mData?.let { handleBuyAction(it) }
        }
    }

    override fun initObservers() {

    }

    /**
     * Receives the single-order dialog's result and passes its nullable autoPay straight to
     * payChapter.
     */
    inner class SingleOrderCallback : SingleOrderIntent.OrderCallback {
        override fun onResult(autoPay: Boolean?) {
            payChapter(mData, autoPay)
        }
    }

    /**
     * Lazy, so every single-order dialog gets this same callback instance.
     */
    private val singleOrderCallback by lazy { SingleOrderCallback() }

    /**
     * Registered on the batch-unlock dialog. On confirm it reads the checkbox as it is at that
     * moment, so autoPay is null when the checkbox is hidden. Cancel does nothing.
     */
    inner class PayDialogCallback : ReaderConfirmCallback {
        override fun onConfirm() {
            val autoPayChecked = isAutoPayChecked()
            payChapter(mData, autoPayChecked)
        }

        override fun onCancel() {
        }
    }

    private val payDialogCallback by lazy { PayDialogCallback() }

    /**
     * Every order page event emitted while the owner is alive goes to onPayDialogRequested.
     */
    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        ReaderInsideEvents.get().getOrderPageEvent().observe(lifecycleOwner, lifecycleTag) {
            onPayDialogRequested(it)
        }
    }

    // 自动购买选项未显示时返回 null
    private fun isAutoPayChecked(): Boolean? {
        if (mViewBinding.compAutoPayCheck.visibility == View.VISIBLE) {
            return mViewBinding.compAutoPayCheck.isChecked()
        }
        return null
    }

    /**
     * Acts only when the event's OrderPageVo equals the one in the bound data and asks for
     * auto-show. This way a component reacts only to the order page it is showing, and null events
     * are ignored.
     */
    private fun onPayDialogRequested(it: OrderPageVo?) {
        if (it != null) {
            val currentOrderPageVo = mData?.orderPageVo
            if ((currentOrderPageVo == it) && it.needAutoShowPayDialog) {
                autoShowPayDialog()
            }
        }
    }

    /**
     * The link stays hidden when the text is null or blank, because setViewData has already set it
     * to GONE. The click handler captures this act, so each rebinding replaces it.
     */
    private fun setBottomTextLink(act: BatchUnlockAct) {
        var text = act?.text
        if (!text.isNullOrBlank()) {
            mViewBinding.tvTextLink.visibility = View.VISIBLE
            mViewBinding.tvTextLink.text = text
            mViewBinding.tvTextLink.apply {
                paint.flags = Paint.UNDERLINE_TEXT_FLAG
            }
            mViewBinding.tvTextLink.clickWithTrack {
                showBatchUnlockDialog(act)
            }

        }
    }

    /**
     * Missing titles and units fall back to the built-in Chinese labels. The auto-pay checkbox is
     * shown only for status 4, with visibility from showAutoPay == 1 and checked state from
     * selectAutoPay == 1. For example, status 4 with showAutoPay 1 and selectAutoPay 0 gives a
     * visible, unchecked box. Any other status hides the box.
     */
    private fun setViewData(order: OrderPageVo) {
        mViewBinding.btnAction.text = order.buttonTips
        mViewBinding.tvPriceTitle.text = (order.bookAmountTitle ?: "本章价格")
        mViewBinding.tvPriceValue.text = order.bookAmount.toString()
        mViewBinding.tvPriceUnit.text = (order.bookAmountUnit ?: "看点")
        mViewBinding.tvAmountTitle.text = (order.totalAmountTitle ?: "账户余额")
        mViewBinding.tvAmountValue.text = order.totalAmount.toString()
        mViewBinding.tvAmountUnit.text = (order.totalAmountUnit ?: "看点")
        mViewBinding.tvTextPreview.text = order.previewContent
        mData?.let {
            var isBatchUnlocking = it.status == 4
            if (isBatchUnlocking) {
                setAutoPayCheck(order.showAutoPay == 1, order.selectAutoPay == 1)
            } else {
                setAutoPayCheck(false, false)
            }
        }
        // Reset before the optional link is set up, so a reused view never keeps the previous
        // chapter's link.
        mViewBinding.tvTextLink.visibility = View.GONE
        // Writes the book id, chapter id and book name onto the act itself, before
        // showBatchUnlockDialog serialises it to JSON.
        order?.batchUnlockAct?.apply {
            bookId = order?.bookId
            chapterId = order?.chapterId
            bookName = mData?.bookName
            setBottomTextLink(this)
        }

    }

    /**
     * Blocks whose tag is not an EmptyBlockInfo, or whose data is not a LoadOneChapterBean, are
     * ignored.
     */
    override fun bindBlock(fid: String, block: Block) {
        val emptyBlockInfo = block.tag as? EmptyBlockInfo ?: return
        (emptyBlockInfo.blockData as? LoadOneChapterBean)?.let { onDataChanged(it) }
    }


    /**
     * The exposure is tracked on every call, even when the value or its orderPageVo is null and
     * the views keep their old content.
     */
    override fun onDataChanged(value: LoadOneChapterBean?) {
        super.onDataChanged(value)
        value?.let {
            it.orderPageVo?.let {
                setViewData(it)
            }
        }
        trackOrderExposure()
    }

    /**
     * Returns silently when there is no bean or no activity. A missing book or chapter id becomes
     * an empty string. The chapter id comes from currentChapterInfo, not from orderPageVo.
     */
    fun payChapter(chapterBean: LoadOneChapterBean?, autoPay: Boolean?) {
        chapterBean ?: return
        val activity = ComponentScopeHelper.findActivity(this) ?: return
        (activity as ReaderActivity).openChapter(
            chapterBean.bookId ?: "",
            chapterBean.currentChapterInfo?.chapterId ?: "",
            autoPay
        )
    }

    /**
     * The colorStyle argument is not read, because refreshColorStyle reads the current style from
     * ReaderStyles. Only colour changes repaint the panel; every style change reloads the preview
     * text.
     */
    override fun setColorStyle(colorStyle: ColorStyle) {
        refreshColorStyle()
        mViewBinding.tvTextPreview.reload()
    }

    override fun setFontSize(fontSize: Int) {
        mViewBinding.tvTextPreview.reload()
    }

    override fun setLayoutStyle(layoutStyle: LayoutStyle) {
        mViewBinding.tvTextPreview.reload()
    }

    /**
     * Night mode wins over the colour-style index.
     */
    fun refreshColorStyle() {
        val isNight = ReaderStyles.isNightEnabled()
        if (isNight) {
            applyNightColors()
        } else {
            applyLightColors()
        }
    }

    /**
     * The checked state is applied even when the box is hidden.
     */
    fun setAutoPayCheck(visible: Boolean, checked: Boolean) {
        mViewBinding.compAutoPayCheck.visibility = if (visible) View.VISIBLE else View.GONE
        mViewBinding.compAutoPayCheck.onDataChanged(checked)
    }

    /**
     * Colour-style indexes 0 to 3 pick their matching gradient and background colours; any other
     * index falls back to style 0.
     */
    private fun applyLightColors() {
        val colorStyle = ReaderStyles.getColorStyleIndex()

        val idGradientStart: Int
        val idBg: Int

        when (colorStyle) {
            0 -> {
                idGradientStart = R.color.reader_config_color_style_gradient_start_0
                idBg = R.color.reader_config_color_style_bg_0
            }

            1 -> {
                idGradientStart = R.color.reader_config_color_style_gradient_start_1
                idBg = R.color.reader_config_color_style_bg_1
            }

            2 -> {
                idGradientStart = R.color.reader_config_color_style_gradient_start_2
                idBg = R.color.reader_config_color_style_bg_2
            }

            3 -> {
                idGradientStart = R.color.reader_config_color_style_gradient_start_3
                idBg = R.color.reader_config_color_style_bg_3
            }

            else -> {
                idGradientStart = R.color.reader_config_color_style_gradient_start_0
                idBg = R.color.reader_config_color_style_bg_0
            }
        }

        // The cover gradient ends in the same colour later used as clOrder's background.
        mViewBinding.vTopCover.setShapeBackground(
            gradientOrientation = 1,
            gradientStartColor = getColorById(idGradientStart),
            gradientEndColor = getColorById(idBg)
        )

        // The left and right lines use mirrored gradients.
        mViewBinding.vLeftLine.setShapeBackground(
            gradientOrientation = 0,
            gradientStartColor = getColorById(R.color.reader_color_02000000),
            gradientEndColor = getColorById(R.color.reader_color_15_000000)
        )

        mViewBinding.vRightLine.setShapeBackground(
            gradientOrientation = 0,
            gradientStartColor = getColorById(R.color.reader_color_15_000000),
            gradientEndColor = getColorById(R.color.reader_color_02000000)
        )

        mViewBinding.clOrder.setBackgroundResource(idBg)
        mViewBinding.tvAlertTitle.setTextColor(getColorById(R.color.reader_color_40_000000))
        mViewBinding.tvPriceTitle.setTextColor(getColorById(R.color.reader_color_70_000000))
        mViewBinding.tvPriceValue.setTextColor(getColorById(R.color.reader_color_FFE55749))
        mViewBinding.tvPriceUnit.setTextColor(getColorById(R.color.reader_color_70_000000))
        mViewBinding.tvAmountTitle.setTextColor(getColorById(R.color.reader_color_70_000000))
        mViewBinding.tvAmountValue.setTextColor(getColorById(R.color.reader_color_FFE55749))
        mViewBinding.tvAmountUnit.setTextColor(getColorById(R.color.reader_color_70_000000))
        mViewBinding.btnAction.setShapeBackground(
            radius = 24.dpToPxFromInt(),
            gradientOrientation = 1,
            gradientStartColor = getColorById(R.color.reader_color_FFFF9047),
            gradientEndColor = getColorById(R.color.reader_color_FFFF6B35)
        )
        mViewBinding.tvTextLink.setTextColor(getColorById(R.color.reader_color_70_000000))

        mViewBinding.compAutoPayCheck.setNightMode(false)
    }

    /**
     * Unlike the light palette, night mode ends the cover gradient in its own end colour, not in
     * the background colour.
     */
    private fun applyNightColors() {
        val idGradientStart = R.color.reader_config_color_style_gradient_start_night
        val idGradientEnd = R.color.reader_config_color_style_gradient_end_night
        val idBg = R.color.reader_config_color_style_bg_night

        mViewBinding.vTopCover.setShapeBackground(
            gradientOrientation = 1,
            gradientStartColor = getColorById(idGradientStart),
            gradientEndColor = getColorById(idGradientEnd)
        )

        mViewBinding.vLeftLine.setShapeBackground(
            gradientOrientation = 0,
            gradientStartColor = getColorById(R.color.reader_color_00FFFFFF),
            gradientEndColor = getColorById(R.color.reader_color_15_ffffff)
        )

        mViewBinding.vRightLine.setShapeBackground(
            gradientOrientation = 0,
            gradientStartColor = getColorById(R.color.reader_color_15_ffffff),
            gradientEndColor = getColorById(R.color.reader_color_00FFFFFF)
        )

        mViewBinding.clOrder.setBackgroundResource(idBg)
        mViewBinding.tvAlertTitle.setTextColor(getColorById(R.color.reader_color_40_ffffff))
        mViewBinding.tvPriceTitle.setTextColor(getColorById(R.color.reader_color_70_ffffff))
        mViewBinding.tvPriceValue.setTextColor(getColorById(R.color.reader_color_E55749))
        mViewBinding.tvPriceUnit.setTextColor(getColorById(R.color.reader_color_70_ffffff))
        mViewBinding.tvAmountTitle.setTextColor(getColorById(R.color.reader_color_70_ffffff))
        mViewBinding.tvAmountValue.setTextColor(getColorById(R.color.reader_color_E55749))
        mViewBinding.tvAmountUnit.setTextColor(getColorById(R.color.reader_color_70_ffffff))
        mViewBinding.btnAction.setShapeBackground(
            radius = 24.dpToPxFromInt(),
            gradientOrientation = 1,
            gradientStartColor = getColorById(R.color.reader_color_FFFF9047),
            gradientEndColor = getColorById(R.color.reader_color_FFFF6B35)
        )
        mViewBinding.tvTextLink.setTextColor(getColorById(R.color.reader_color_70_ffffff))
        mViewBinding.compAutoPayCheck.setNightMode(true)
    }

    /**
     * The showing flag is raised before the dialog starts and cleared on dismiss. A confirm comes
     * back through payDialogCallback. If TTS is playing, the TTS menu and lists are also hidden.
     */
    private fun showBatchUnlockDialog(act: BatchUnlockAct) {
        mData?.orderPageVo?.isBatchUnLockDialogShowing = true
        ReaderMR.get().batchUnlock().apply {
            setActivityPageId(this@ChapterPreviewOrderComp.activityPageId)
            setJsonData(act.toJson())
            withDismissCallback {
                mData?.orderPageVo?.isBatchUnLockDialogShowing = false
            }
            setRouteCallback(uiId, payDialogCallback)
        }.start()

        if (ReaderSettings.get().isTtsPlaying) {

            ComponentScopeHelper.findActivity(this)?.also {
                (it as ReaderActivity).hideTtsMenuAndLists()
            }
        }

    }

    /**
     * With a null bean, neither the flag nor a dialog is touched. The result comes back through
     * singleOrderCallback.
     */
    private fun showOrderDialog(chapterBean: LoadOneChapterBean?) {
        chapterBean?.orderPageVo?.isSingleOrderDialogShowing = true
        chapterBean ?: return
        ReaderMR.get().singleOrder().apply {
            setActivityPageId(this@ChapterPreviewOrderComp.activityPageId)
            setData(chapterBean)
            withDismissCallback {
                chapterBean?.orderPageVo?.isSingleOrderDialogShowing = false
            }
            setRouteCallback(uiId, singleOrderCallback)
        }.start()
    }

    /**
     * Acts only for status 5. If isPriorityPop() returns 1, the batch-unlock dialog opens;
     * otherwise the single-order dialog opens. A null batchUnlockAct makes the comparison false,
     * so the single-order dialog opens.
     */
    fun autoShowPayDialog() {
        val isBatchUnlock = mData?.status == 5
        if (!isBatchUnlock) {
            return
        }

        val isPopBatchUnlockAtStart =
            mData?.orderPageVo?.batchUnlockAct?.isPriorityPop() == 1

        if (isPopBatchUnlockAtStart) {
            mData?.orderPageVo?.batchUnlockAct?.apply {
                showBatchUnlockDialog(this)
            }
        } else {
            showOrderDialog(mData)
        }
    }

    /**
     * Status 4 pays at once with the checkbox value. Any other status, including 5, opens the
     * single-order dialog first.
     */
    private fun handleBuyAction(chapterBean: LoadOneChapterBean) {
        if (chapterBean.status != 4) {
            showOrderDialog(chapterBean)
        } else {
            payChapter(chapterBean, isAutoPayChecked())
        }
    }

    /**
     * Sent as a page view of type single_order. bid comes from the bean, while cid comes from its
     * orderPageVo. cid_numb is one-based; for example, index 0 is sent as 1, and it is omitted
     * when the index is null.
     */
    private fun trackOrderExposure() {
        val pvte = DzTrackEvents.get().pV()
        pvte.pageType("single_order")
        val te = pvte.source(mData?.source)
        EventParamUtils.putParam(te, "bid", mData?.bookId)
        EventParamUtils.putParam(te, "cid", mData?.orderPageVo?.chapterId)
        mData?.chapterInfo?.index?.let {
            EventParamUtils.putParam(te, "cid_numb", it + 1)
        }
        te.track()
    }

    interface ActionListener : BaseActionListener

}
