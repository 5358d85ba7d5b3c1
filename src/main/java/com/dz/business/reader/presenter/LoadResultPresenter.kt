/*
 * Turns a chapter LoadResult into what the reader shows. On success onLoadResult loads the
 * chapter's book into the activity; on failure dispatchLoadResult picks a toast, a status page, a
 * chapter document or a book removal by status code. In both cases, when the view model reports an
 * OCPC match, handleOcpcResult notifies OCPCManager for the same result. Several branches check
 * whether the reader layout already holds a document: with none a full status page is posted, with
 * one only a toast appears so the open page stays.
 */
package com.dz.business.reader.presenter

import android.text.TextUtils
import android.view.View
import app.device.ConnectionUtil
import app.core.business.reader.audio.AudioPlayerHost
import app.reader.chapter.LoadResult
import app.reader.presenter.ReaderPresenterBase
import app.store.DaoProvider
import app.toast.ToastUtils
import com.dz.business.base.utils.OCPCManager
import com.dz.business.reader.R
import com.dz.business.reader.data.EmptyBlockInfo
import com.dz.business.reader.data.LoadOneChapterBean
import com.dz.business.reader.databinding.ReaderActivityBinding
import com.dz.business.reader.ui.page.ReaderActivity
import com.dz.business.reader.vm.ReaderVM
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.base.module.AppModule

class LoadResultPresenter(
    readerActivity: ReaderActivity,
    mViewModel: ReaderVM,
    mViewBinding: ReaderActivityBinding
) : ReaderPresenterBase(readerActivity, mViewModel, mViewBinding) {

    /**
     * Same as onLoadResult; both names run the identical path.
     */
    fun handleLoadResult(loadResult: LoadResult) = onLoadResult(loadResult)

    fun onLoadResult(loadResult: LoadResult) {
        // A successful result with no chapter or no book loads nothing and leaves the order lock
        // as it was.
        if (loadResult.isSuccess) {
            loadResult.chapter?.book?.let {
                activity.loadDocument(it)
                viewBinding.compOrderChapterLock.visibility = View.GONE
            }
        } else {
            dispatchLoadResult(loadResult)
        }

        // Runs after both branches, so OCPC reporting sees failures as well as successes.
        if (viewModel.isOcpcMatched) {
            handleOcpcResult(loadResult)
        }
    }

    fun dispatchLoadResult(result: LoadResult) {
        when (result.status) {
            2 -> ToastUtils.showToast(result.message)
            6 -> onChapterRemoved(result.message)
            5 -> showEmptyState(result.message)
            4 -> result.chapter?.chapterBean?.let { showChapter(it) }
            3 -> result.chapter?.chapterBean?.let { showOrderChapter(it) }
            else -> {
                // Status codes without their own branch land here: with no document open an error
                // page with a retry listener is posted, with one open only a toast.
                val docInfo = viewBinding.readerLayout.currentDocInfo
                if (docInfo.fid.isNullOrEmpty()) {
                    viewModel.statusController.apply {
                        showError(null)
                        withMessage(result.message)
                        withListener { reloadIfOnline() }
                        post()
                    }
                } else {
                    ToastUtils.showToast(result.message)
                }
            }
        }

        // The load error is also passed to the TTS chapter presenter, with empty name and id when
        // the result has no chapter.
        val readerSettings = AudioPlayerHost.ReaderSettings
        if (readerSettings.host.isTtsEnabled) {
            readerSettings.host.chapterPresenter.handleLoadError(
                result.status,
                result.chapter?.chapterName ?: "",
                result.chapter?.chapterId ?: ""
            )
        }
    }

    fun showChapter(chapterBean: LoadOneChapterBean) {
        viewModel.createChapterDoc(chapterBean).also {
            activity.loadDocument(it)
        }
    }

    fun showOrderChapter(chapterBean: LoadOneChapterBean) {
        val chapterId = chapterBean.orderPageVo?.chapterId.toString()
        // The document is tagged with an EmptyBlockInfo of blockType 1 holding the bean, so the
        // chapter data travels with the file handed to the activity.
        viewModel.loadChapterDoc(chapterId, 2, chapterBean).also { file ->
            val info = EmptyBlockInfo()
            info.blockType = 1
            info.blockData = chapterBean
            file.tag = info
            activity.loadDocument(file)
        }
    }

    fun onChapterRemoved(message: String?) {
        ToastUtils.showToast(message)
        // Book and chapter rows for this book id are deleted on an IO task; the 1500 ms finish is
        // scheduled separately and does not wait for the deletion.
        TaskManager.ioTask {
            val bookId = viewModel.bookId
            DaoProvider.newBookDao().deleteByIds(bookId)
            DaoProvider.newChapterDao().deleteByIds(bookId)
        }
        TaskManager.delayTask(1500L) {
            activity.finish()
        }
    }

    fun showEmptyState(message: String?) {
        val docInfo = viewBinding.readerLayout.currentDocInfo
        // An empty fid means nothing is on screen yet, so the empty icon and message fill the
        // status page instead of a toast.
        if (docInfo.fid.isNullOrEmpty()) {
            viewModel.statusController.apply {
                showContent()
                withIconRes(R.drawable.bbase_ic_empty)
                withMessage(message)
                post()
            }
        } else {
            ToastUtils.showToast(message)
        }
    }

    fun handleOcpcResult(result: LoadResult) {
        val ocpcManager = OCPCManager.instance
        ocpcManager.ocpcResult?.let { ocpcResultBean ->
            val bookId = ocpcResultBean.bookInfo?.bookId
            // Reports only when the stored OCPC result belongs to this book; TextUtils.equals also
            // treats two nulls as equal.
            if (TextUtils.equals(bookId, viewModel.bookId)) {
                // Order matters: a successful result notifies third whatever its status; status 0
                // without an exception, and any status not listed, notify nothing.
                when {
                    result.isSuccess -> ocpcManager.notifyThird()
                    result.status == 0 -> {
                        result.exception?.let {
                            if (it.isResponseCodeException()) {
                                ocpcManager.notifyStopped()
                            } else {
                                ocpcManager.notifyRelease()
                            }
                        }
                    }

                    result.status == 5 || result.status == 6 -> {
                        ocpcManager.notifyOther()
                    }
                }
            }
        }
    }

    private fun reloadIfOnline() {
        // Offline, the retry tap does nothing and the error page stays; online, the open config is
        // fetched first when missing, then the chapter reloads.
        if (!ConnectionUtil.isConnected(AppModule.INSTANCE.application)) return
        if (!viewModel.isOpenConfigReady) {
            viewModel.loadBookOpenConfig()
        }
        viewModel.reloadChapter()
    }
}
