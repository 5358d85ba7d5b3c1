/*
 * Renders one reading-history row and reacts to taps on it. updateView switches the row between a
 * continue-read label and a selection checkmark based on the record's edit mode. The click handler
 * reads that same visibility to pick its path: in edit mode it flips the item's selection and
 * tells the ItemActionListener, otherwise it reports a click and opens the reader. Opening the
 * reader first looks up the locally stored book off the main thread, so the last chapter read on
 * this device wins over the chapter in the record.
 */
package com.dz.business.shelf.ui.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import app.store.DaoProvider
import app.device.DimensionUtils
import app.image.loadImage
import app.ui.listener.ActionListener
import app.ui.listener.ActionListenerHost
import com.dz.business.base.reader.ReaderMR
import com.dz.business.shelf.R
import com.dz.business.shelf.data.UserReadRecordVo
import com.dz.business.shelf.databinding.ShelfReadRecordItemCompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.events.hive.HiveExposureTE
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadRecordItemComp @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = 0
) : UIConstraintComponent<ShelfReadRecordItemCompBinding, UserReadRecordVo>(
    context, attrs, defStyleAttr
), ActionListenerHost<ReadRecordItemComp.ItemActionListener> {

    /**
     * Set by the host list; while it is null, selection changes go unreported.
     */
    override var mActionListener: ItemActionListener? = null

    override fun initData() {
    }

    override fun initListener() {
        setClickListener(this) {
            val vo = mData ?: return@setClickListener
            // Selector visibility, set in updateView from editMode, is the only edit-mode signal
            // this click uses.
            if (mViewBinding.ivSelector.visibility == VISIBLE) {
                mViewBinding.ivSelector.isSelected = !mViewBinding.ivSelector.isSelected
                // Written back to the record so a later bindData restores the same state through
                // data.isSelected.
                vo.isSelected = mViewBinding.ivSelector.isSelected
                mActionListener?.onSelectChanged(vo)
            } else {
                performContinueRead()
            }
        }
    }

    override fun onFirstExpose(visibleWholeExpose: Boolean) {
        if (visibleWholeExpose) {
            // Exposure is reported only when the whole item first becomes visible, and it is
            // passed as type 1.
            trackExposure(1)
        }
    }


    override fun bindData(data: UserReadRecordVo?) {
        super.bindData(data)
        updateView(data)
    }

    // type 为 2 时上报点击，否则上报曝光
    private fun trackExposure(type: Int) {
        val item = mData
        if (item != null) {
            val sourceNode = SourceNode().apply {
                // Missing record fields become empty strings, so the source node carries no null
                // ids or names.
                origin = item.mOrigin ?: ""
                channelName = ""
                channelId = "read_record"
                contentId = item.bookId ?: ""
                contentName = item.bookName ?: ""
                contentPos = item.contentPosition
                contentType = "reader"
            }
            val hiveEvent: HiveExposureTE = DzTrackEvents.instance.getHiveExposureEvent()
            if (type == 2) {
                hiveEvent.setSourceNodeForClick(sourceNode)
            } else {
                hiveEvent.setSourceNodeForExposure(sourceNode)
            }
            hiveEvent.track()
        }
    }

    private fun updateView(data: UserReadRecordVo?) {
        data ?: return
        // Only an explicit false shows the continue-read label; any other value shows the selector
        // instead.
        if (data.editMode == false) {
            mViewBinding.tvContinueRead.visibility = VISIBLE
            mViewBinding.ivSelector.visibility = GONE
        } else {
            mViewBinding.tvContinueRead.visibility = GONE
            mViewBinding.ivSelector.visibility = VISIBLE
        }
        mViewBinding.ivBook.loadImage(
            url = data.coverWap,
            radius = DimensionUtils.dpToPxInt(4),
            placeholder = R.drawable.bbase_bg_default_book,
            error = R.drawable.bbase_bg_default_book
        )
        mViewBinding.ivSelector.isSelected = data.isSelected
        mViewBinding.tvBookName.text = data.bookName
        mViewBinding.tvBookChapter.text = data.whichChapter
    }

    override fun initObservers() {

    }

    private fun performContinueRead() {
        val item = mData ?: return
        trackExposure(2)
        openBook(item.bookId, item.chapterId)
    }

    private fun openBook(bookId: String?, serverCid: String?) {
        MainScope().launch {
            //跳转阅读器
            val detail = withContext(Dispatchers.IO) {
                // A null bookId is queried as an empty id.
                DaoProvider.newBookDao().queryBook(bookId ?: "")
            }
            val lastChapter = detail?.currentChapterId
            // Example: a local currentChapterId "c12" beats server "c9"; a null or empty local
            // value falls back to "c9", which may itself be null.
            val chapterId = if (lastChapter.isNullOrEmpty()) serverCid else lastChapter
            ReaderMR.instance.reader().apply {
                this.bookId = bookId
                this.chapterId = chapterId
            }.start()
        }
    }

    //接口方法
    interface ItemActionListener : ActionListener {
        /**
         * Called after the selection has already been flipped and stored in vo.isSelected.
         */
        fun onSelectChanged(vo: UserReadRecordVo)
    }
}
