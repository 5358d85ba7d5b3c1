/*
 * Sits between chapter loading and vm.loadCallback. When a result carries a book, it sets
 * sourceFid and may overwrite the book's position, then forwards all three events unchanged.
 */
package com.dz.business.reader.vm

import android.text.TextUtils
import app.reader.chapter.ChapterLoadListener
import app.reader.chapter.LoadResult

class ChapterContentLoadCallback(
    private val vm: ReaderVM,
    private val fid: String?,
    private val restorePos: Boolean,
    private val pos: Int
) : ChapterLoadListener {
    override fun onLoadResult(loadResult: LoadResult) {
        // A null chapter or book skips these updates, but the result is still forwarded.
        loadResult.chapter?.book?.let { book ->
            vm.sourceFid = vm.bookId
            // Restore the saved reading position only for the file that was requested
            if (TextUtils.equals(book.fid, fid)) {
                if (restorePos) book.pos = pos
            }
        }
        vm.loadCallback.onLoadResult(loadResult)
    }

    override fun onLoading() {
        vm.loadCallback.onLoading()
    }

    override fun onComplete() {
        vm.loadCallback.onComplete()
    }
}
