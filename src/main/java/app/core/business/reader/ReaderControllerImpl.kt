package app.core.business.reader

import app.device.ActivityTracker
import app.reader.ui.ReaderController
import com.dz.business.reader.ui.page.ReaderActivity

/**
 * The reader as other modules reach it (ReaderModule registers it as ReaderController): the
 * reader page on top of the stack, if one is open.
 */
class ReaderControllerImpl : ReaderController {

    private fun reader(): ReaderActivity? =
        ActivityTracker.INSTANCE.getActivity(ReaderActivity::class.java.name) as? ReaderActivity

    /** The chapter shown is loaded again (after a recharge or a login). */
    override fun refreshReader() {
        reader()?.viewModel?.reloadChapter()
    }

    override fun getChapterTitle(): String {
        val reader = reader() ?: return ""
        return reader.viewModel.getChapterEntity(reader.getBookId(), reader.viewModel.chapterId)?.chapterName.orEmpty()
    }

    override fun closeReader() {
        reader()?.finish()
    }

    /** The reader turns no pages by itself: auto reading is off. */
    override fun isAutoPage(): Boolean = false

    override fun getBid(): String? = reader()?.getBookId()
}
