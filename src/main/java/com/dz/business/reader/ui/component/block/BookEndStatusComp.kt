/*
 * Shows the end-of-book status block in the reader: a status image and, for serial books, a
 * description plus a push-more button whose label, count and colors follow the current reader
 * theme. Data arrives through onDataChanged, which also runs again whenever a reader-wide event
 * fires. Tapping the button asks the view model to send a push request. When pushMoreLiveData
 * reports status 1, the local data is marked as pushed, the count goes up, the view is redrawn,
 * and a floating "+1", a toast and an optional marketing dialog follow. applyAttributes must
 * create the view model before attachLifecycle can observe it.
 */
package com.dz.business.reader.ui.component.block

import android.content.Context
import android.graphics.Point
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import app.base.component.ComponentViewModels
import app.device.DimensionUtils
import app.device.Logger
import app.reader.common.ReaderStyles
import app.toast.ToastUtils
import app.ui.util.findActivity
import app.ui.shape.setShapeBackground
import com.dz.business.base.bcommon.MarketingDialogManager
import com.dz.business.base.data.bean.BaseOperationBean
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.ReadEndResponse
import com.dz.business.reader.databinding.ReaderBookEndStatusCompBinding
import com.dz.business.reader.ui.view.PushMoreAnimView
import com.dz.business.reader.vm.BookEndStatusCompVM
import com.dz.platform.common.base.ui.component.UIConstraintComponent

class BookEndStatusComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderBookEndStatusCompBinding, ReadEndResponse>(
    context, attrs, defStyleAttr
) {
    /**
     * Created in applyAttributes. While it is null, both the click request and the result observer
     * do nothing.
     */
    private var viewModel: BookEndStatusCompVM? = null
    /**
     * Text color resource of the push button. applyPushMoreStyle rewrites it and showPlusOneAnim
     * reads it, so the floating "+1" matches the button text.
     */
    var textCol = R.color.reader_color_666666

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // Any reader-wide event rebuilds the view from the current data, so theme or night mode
        // changes refresh images and colors without new data.
        ReaderInsideEvents.instance.getAnyEvent().observe(lifecycleOwner, lifecycleTag) {
            onDataChanged(mData)
        }
    }

    override fun initData() {
    }

    override fun onDataChanged(data: ReadEndResponse?) {
        super.onDataChanged(data)
        data?.run {
            //0连载
            if (bookStatus == 0) {
                mViewBinding.ivEndStatus.setImageResource(getSerialImageResource())

                mViewBinding.tvEndStatusDes.visibility = VISIBLE
                mViewBinding.tvEndPushMore.visibility = VISIBLE
                mViewBinding.tvEndStatusDes.text = serialText
                mViewBinding.tvEndStatusDes.setTextColor(
                    getColorById(getStatusDesColor())
                )
                // For example, after a successful push with a previous count of 12, the label
                // reads 已催(13人).
                mViewBinding.tvEndPushMore.text =
                    "${if (isPushMore == 1) "已催" else "催更"}(${pushMoreNum}人)"
                // Runs after the texts are set. It also updates textCol, which the +1 animation
                // reads later.
                applyPushMoreStyle()
            } else {
                mViewBinding.ivEndStatus.setImageResource(getFinishedImageResource())
                mViewBinding.tvEndStatusDes.visibility = GONE
                mViewBinding.tvEndPushMore.visibility = GONE
            }
        }
    }

    /**
     * Night mode wins over the color style index. Indexes other than 1 to 3 fall back to the _0
     * drawable.
     */
    private fun getFinishedImageResource(): Int {
        if (ReaderStyles.isNightEnabled()) {
            return R.drawable.reader_ic_book_end_finished_4
        }
        return when (ReaderStyles.getColorStyleIndex()) {
            1 -> R.drawable.reader_ic_book_end_finished_1
            2 -> R.drawable.reader_ic_book_end_finished_2
            3 -> R.drawable.reader_ic_book_end_finished_3
            else -> R.drawable.reader_ic_book_end_finished_0
        }
    }

    /**
     * Same night-first, index 1 to 3, else default selection as getFinishedImageResource, applied
     * to the serial image.
     */
    private fun getSerialImageResource(): Int {
        if (ReaderStyles.isNightEnabled()) {
            return R.drawable.reader_ic_book_end_serial_4
        }
        return when (ReaderStyles.getColorStyleIndex()) {
            1 -> R.drawable.reader_ic_book_end_serial_1
            2 -> R.drawable.reader_ic_book_end_serial_2
            3 -> R.drawable.reader_ic_book_end_serial_3
            else -> R.drawable.reader_ic_book_end_serial_0
        }
    }

    /**
     * Description text color, chosen with the same night-first and index rule as the images.
     */
    private fun getStatusDesColor(): Int {
        if (ReaderStyles.isNightEnabled()) {
            return R.color.reader_color_8A8A8A
        }
        return when (ReaderStyles.getColorStyleIndex()) {
            1 -> R.color.reader_color_9CAB90
            2 -> R.color.reader_color_9FA7B4
            3 -> R.color.reader_color_BF949E
            else -> R.color.reader_color_AC8E4C
        }
    }

    override fun applyAttributes(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int
    ) {
        // The only place the view model is created. Both attachLifecycle and the click listener
        // depend on it.
        viewModel = ComponentViewModels.obtainViewModel(this, BookEndStatusCompVM::class.java)
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        viewModel?.pushMoreLiveData?.observe(lifecycleOwner) {
            // Only status 1 counts as success. Order matters here: onDataChanged restyles the
            // button and sets textCol before showPlusOneAnim reads it.
            if (it?.status == 1) {
                mData?.isPushMore = 1
                // A null count stays null, and a count of 12 becomes 13.
                mData?.pushMoreNum = mData?.pushMoreNum?.plus(1)
                onDataChanged(mData)
                showPlusOneAnim()
                showPushMoreToast()
                showMarketingDialog(it.operating)
            }
        }
    }

    private fun showMarketingDialog(operating: BaseOperationBean?) {
        // No dialog is shown without an operation payload, or when no hosting activity can be
        // found.
        if (operating == null) return

        findActivity()?.let { activity ->
            MarketingDialogManager.getWebViewComp(activity, operating)
        }
    }


    private fun showPlusOneAnim() {
        val tv = mViewBinding.tvEndPushMore

        // 计算 TextView 在窗口中的绝对位置
        val location = IntArray(2)
        tv.getLocationInWindow(location)
        Logger.i("king_location", "getLocationInWindow X ${location[0]} Y ${location[1]}")

        // The end point uses this component's coordinates (view x and y), near the button's right
        // edge. With x 100, width 200 and 24dp equal to 72px, endX is 228.
        val endX = (tv.getX() + tv.getWidth() - DimensionUtils.dpToPxInt(24)).toInt()
        val endY = tv.getY().toInt()
        val endPos = Point(endX, endY)
        Logger.i("king_location", "endPos X ${endPos.x} Y ${endPos.y} height${tv.height}")
        val animView = PushMoreAnimView(context).apply {
            setStartPosition(endPos)
            setText("+1")
            setTextSize(26f)
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            setTextColor(getColorById(textCol))
        }

        // The animation view is added as a child of this component, so its start position is in
        // the same parent coordinates as endPos.
        addView(animView)
        animView.playPushAnimation()
    }

    private fun applyPushMoreStyle() {
        // The pushed state comes from the data. With no data, the current button style is left as
        // it is.
        val data = mData ?: return
        val pushed = (data.isPushMore == 1)
        // Picks the background and text colors as a pair: night mode first, then color style index
        // 1 to 3, else the default palette. Each option has a pushed variant and a not-pushed
        // variant.
        val (bgCol, tvCol) = if (ReaderStyles.isNightEnabled()) {
            if (pushed) {
                R.color.reader_color_242424 to R.color.reader_color_666666
            } else {
                R.color.reader_color_2E2E2E to R.color.reader_color_8A8A8A
            }
        } else {
            when (ReaderStyles.getColorStyleIndex()) {
                1 -> {
                    if (pushed) {
                        R.color.reader_color_CFDCC4 to R.color.reader_color_9CAB90
                    } else {
                        R.color.reader_color_C0CDB6 to R.color.reader_color_666D61
                    }
                }

                2 -> {
                    if (pushed) {
                        R.color.reader_color_CFD4DC to R.color.reader_color_9FA7B4
                    } else {
                        R.color.reader_color_B3BAC6 to R.color.reader_color_62666E
                    }
                }

                3 -> {
                    if (pushed) {
                        R.color.reader_color_E6CBD1 to R.color.reader_color_BF949E
                    } else {
                        R.color.reader_color_D0ACB4 to R.color.reader_color_8B5863
                    }
                }

                else -> {
                    if (pushed) {
                        R.color.reader_color_E5D1A3 to R.color.reader_color_AC8E4C
                    } else {
                        R.color.reader_color_D4BA82 to R.color.reader_color_846623
                    }
                }
            }
        }
        textCol = tvCol
        mViewBinding.tvEndPushMore.setShapeBackground(
            getColorById(bgCol),
            DimensionUtils.dpToPx(22f)
        )
        mViewBinding.tvEndPushMore.setTextColor(getColorById(tvCol))
    }

    private fun showPushMoreToast() {
        // Server text from pushMoreText is preferred. The built-in message is used only when it is
        // null.
        val text = mData!!.pushMoreText ?: "您已催更，我们已经快马加鞭联系作者更新啦~"
        ToastUtils.showToastIfNotEmpty(text)
    }

    override fun initListeners() {
        // For a book that is already pushed, a tap only shows the toast again and sends no new
        // request.
        setClickListener(mViewBinding.tvEndPushMore) {
            mData?.let {
                if (it.isPushMore != 1) {
                    viewModel?.requestPushMore(it.bookId)
                } else {
                    showPushMoreToast()
                }
            }
        }
    }

    override fun initObservers() {
    }
}
