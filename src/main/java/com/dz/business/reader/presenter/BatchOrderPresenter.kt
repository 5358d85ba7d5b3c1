/*
 * Opens the batch order page for the reader's current book and chapter, and reacts when that page
 * hands back a chapter. startBatchOrder, or onMenuSwitched, sends getBatchOrderRequest with the
 * view model's bookId and chapterId. The delegate is set to showRetry when the request starts and
 * to showCustom when it ends. Successful data takes the book name from bookEntityData before the
 * page is routed with listener as its callback. When the page submits a chapter id, the listener
 * saves the book to the shelf and may switch the reader to that chapter.
 */
package com.dz.business.reader.presenter

import app.reader.dialog.ReaderTextCallback
import app.core.business.reader.audio.AudioPlayerHost
import app.reader.presenter.ReaderPresenterBase
import app.network.onEnd
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import app.toast.ToastUtils
import com.dz.business.base.reader.ReaderMR
import com.dz.business.reader.data.BatchOrderBean
import com.dz.business.reader.databinding.ReaderActivityBinding
import com.dz.business.reader.load.DBHelper
import com.dz.business.reader.network.ReaderNetwork
import com.dz.business.reader.ui.page.ReaderActivity
import com.dz.business.reader.vm.ReaderVM

class BatchOrderPresenter(
    readerActivity: ReaderActivity,
    mViewModel: ReaderVM,
    mViewBinding: ReaderActivityBinding
) :
    ReaderPresenterBase(readerActivity, mViewModel, mViewBinding) {
    /**
     * One listener serves every page this presenter opens, registered under the activity's uiId.
     */
    private val listener = ChapterLoadListener(mViewModel, mViewBinding)

    private class ChapterLoadListener(
        private val viewModel: ReaderVM,
        private val binding: ReaderActivityBinding
    ) : ReaderTextCallback {
        override fun onTextSubmit(chapterId: String) {
            DBHelper.checkBookAddToShelf(viewModel.bookId)
            // The switch is skipped only when the current page has characters and audio is playing
            // at the same time; an empty page or stopped audio always switches.
            if (binding.readerLayout.getCurrentDocInfo().charCount == 0 ||
                !AudioPlayerHost.getInstance().isPlaying()
            ) {
                viewModel.switchChapter(chapterId)
            }
        }
    }

    private fun doBatchOrderPageRequest(bookId: String, chapterId: String) {
        val request = ReaderNetwork.instance.getBatchOrderRequest()
        request.withParams(
            bookId,
            chapterId
        )
        request.onStart {
            val delegate = viewModel.delegate
            delegate.showRetry()
            delegate.post()
        }.onSuccess {
            // A success with null data opens no page and shows no message.
            it.data?.let {
                it.bookName= viewModel.bookEntityData.value?.bookName
                showBatchOrderPage(it)
            }
        }.onError {
            ToastUtils.showToastIfNotEmpty(it.message)
        }.onEnd {
            val delegate = viewModel.delegate
            delegate.showCustom()
            delegate.post()
        }.execute()
    }

    private fun showBatchOrderPage(data: BatchOrderBean) {
        val intent = ReaderMR.get().batchOrder()
        intent.setActivityPageId(activity.uiId)
        intent.setData(data)
        intent.setBookId(viewModel.bookId)
        intent.setChapterId(viewModel.chapterId)
        intent.setBookSource(viewModel.bookRouteSource)
        intent.setRouteCallback(activity.uiId, listener)
        intent.start()
    }

    fun startBatchOrder() {
        doBatchOrderPageRequest(
            viewModel.bookId,
            viewModel.chapterId ?: ""
        )
    }

    /** The main menu's batch order item: the menu has closed, the batch order page opens. */
    fun onMenuSwitched() = startBatchOrder()
}
