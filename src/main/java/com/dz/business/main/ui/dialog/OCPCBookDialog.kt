/*
 * Shows a non-cancelable dialog that presents one book from the view model's intent and leads the
 * user into reading it. The close icon tells OCPCManager the flow is finishing. Tapping the card
 * or the continue row goes through jumpToBook. That path records a SourceNode, hands it to the
 * shelf edit dialog and opens the reader at a resolved chapter.
 */
package com.dz.business.main.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.dz.business.base.data.bean.BaseBookInfo
import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.ui.BaseDialogComp
import com.dz.business.base.utils.OCPCManager
import com.dz.business.main.R
import com.dz.business.main.databinding.MainOcpcBookDialogBinding
import com.dz.business.main.vm.OCPCBookDialogVM
import com.dz.business.track.trace.SourceNode
import app.shelf.edit.EditBookController
import dz.lib.business.store.newBookDao
import dz.lib.business.track.trace.source.record
import app.image.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OCPCBookDialog(context: Context) :
    BaseDialogComp<MainOcpcBookDialogBinding, OCPCBookDialogVM>(context) {

    override fun initListeners() {
        // Makes the dialog non-cancelable, so the click handlers below are what dismiss it.
        dialogSetting.setCancelable(false)
    }

    override fun initData() {
        mViewModel.intent?.bookInfo?.apply {
            mViewBinding.ivBook.load(
                coverWap,
                R.drawable.bbase_bg_default_book,
                R.drawable.bbase_bg_default_book
            )
            mViewBinding.tvName.text = bookName
            // The role label is hidden when roleName is null or empty, so no blank row takes
            // space.
            if (!TextUtils.isEmpty(roleName)) {
                mViewBinding.tvRole.visibility = View.VISIBLE
                mViewBinding.tvRole.text = roleName
            } else {
                mViewBinding.tvRole.visibility = View.GONE
            }
            mViewBinding.tvPersonNum.text = readNumTips
        }
        // Runs even when bookInfo is null, so OCPCManager is told the dialog started whether or
        // not a book was shown.
        OCPCManager.notifyListenerStart()
    }

    override fun initListener() {
        mViewBinding.ivClose.doClick {
            OCPCManager.onOcpcFinishing()
            dismiss()
        }

        mViewBinding.rlContainer.doClick {
            jumpToBook()
        }

        mViewBinding.rlContinue.doClick {
            jumpToBook()
        }
    }

    private fun jumpToBook() {
        mViewModel.intent?.onJump()
        // If bookInfo is null, only onJump runs and the dialog stays open.
        mViewModel.intent?.bookInfo?.apply {
            val sourceNode = createDelaySourceNode(bookId.orEmpty(), bookName.orEmpty())
            // The same SourceNode is passed as JSON to the shelf add and then recorded, so both
            // carry the same source fields.
            addBookToShelf(bookId.orEmpty(), sourceNode.toJson())
            sourceNode.record()
            openOcpcBook(this)
            // openOcpcBook only launches a coroutine, so this dismiss runs before the reader
            // starts.
            dismiss()
        }
    }

    fun createDelaySourceNode(bookId: String, bookName: String) =
        SourceNode().apply {
            origin = "ocpc"
            channelId = "delay"
            channelName = "延迟归因"
            contentId = bookId
            this.contentName = bookName
            contentType = "reader"
        }

    fun addBookToShelf(bookId: String, sourceNode: String) {
        EditBookController.companion.controller?.showEditDialog(
            bookId,
            "",
            sourceNode,
            "ocpc弹窗加入",
            OcpcRequestCallback()
        )
    }

    private fun openOcpcBook(bookInfo: BaseBookInfo) {
        // A null bookId opens nothing.
        val bookId = bookInfo.bookId ?: return
        val ocpcCid = OCPCManager.ocpcResult?.chapterId ?: ""
        MainScope().launch {
            // Only the database lookup runs on the IO dispatcher; the reader is started back on
            // the main thread.
            val bookEntity = withContext(Dispatchers.IO) { newBookDao().queryBook(bookId) }
            // 使用入书时的章节，优先拿缓存章节
            var cid = ocpcCid
            val cachedCid = bookEntity?.currentChapterId
            // A stored currentChapterId wins over the OCPC chapter. With OCPC chapter c5 and
            // stored c12, the reader opens c12. With nothing stored it opens c5, and with neither,
            // chapterId is an empty string.
            if (!cachedCid.isNullOrEmpty()) {
                cid = cachedCid
            }
            val intent = ReaderMR.get().reader()
            intent.bookId = bookId
            intent.chapterId = cid
            intent.ocpcDataId = OCPCManager.ocpcResult?.dataId
            intent.start()
        }
    }

}
