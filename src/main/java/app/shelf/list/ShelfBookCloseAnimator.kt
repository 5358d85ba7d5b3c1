/*
 * Plays the close-book animation on the shelf after leaving the reader. It picks a cover bitmap,
 * finds where the matching shelf cell's cover sits in the window, and hands both to a
 * BookCoverView overlay. addCoverView must run before playCloseBookAnimation, since closeBook is
 * called on a nullable overlay and does nothing while it is absent. removeCoverView detaches the
 * overlay and clears it.
 */
package app.shelf.list

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.device.ActivityTracker
import app.device.BitmapUtils
import app.device.DimensionUtils
import app.device.Logger
import app.tabbar.EventTracker
import app.ui.util.ActivityUtil
import com.dz.business.base.reader.data.ExitReaderAnimationInfo
import com.dz.business.shelf.data.ShelfBookInfo
import com.dz.business.shelf.databinding.ShelfFragmentBinding
import com.dz.business.shelf.ui.bookview.BookCoverView
import com.dz.business.shelf.ui.component.ShelfBookItemComp
import com.dz.business.shelf.vm.ShelfVM

/**
 * 书架-退出阅读器时的合书动画
 */
class ShelfBookCloseAnimator(mViewModel: ShelfVM, mViewBinding: ShelfFragmentBinding) :
    ShelfPage(mViewModel, mViewBinding) {

    private var bookCoverView: BookCoverView? = null

    var animating: Boolean = false

    fun playCloseBookAnimation(info: ExitReaderAnimationInfo?) {
        if (null == info) return
        // The animation runs only when the top activity's localClassName equals EventTracker's
        // label, a background bitmap is present and the book id is non-empty.
        val activity = ActivityTracker.instance.getTopActivity()
        if (activity?.localClassName != EventTracker.get()?.label) {
            return
        }
        if (null == info.bgBitmap || TextUtils.isEmpty(info.bookId)) {
            return
        }
        animating = true
        // The animated cover has a fixed size of 96 by 127 dp, converted to pixels.
        val width = DimensionUtils.dpToPx(96f)
        val height = DimensionUtils.dpToPx(127f)
        var bookBitmap: Bitmap? = null
        // Cover source order: the reader's bitmap first, then the view model's saved bitmap when
        // pageName equals the book id, then the matching cell's image drawable.
        if (info.coverBitmap != null) {
            bookBitmap = info.coverBitmap
            Logger.d("closeBookAnimation", "封面bitmap来自阅读器 ")
        }
        if (bookBitmap == null && viewModel.pageName == info.bookId) {
            Logger.d("closeBookAnimation", "封面bitmap来自mViewModel保存 ")
            bookBitmap = viewModel.getCoverBitmap()
        }
        var bookImageView: ImageView? = null
        // A cell's index is used as its layout position, so findViewByPosition returns null for
        // cells not laid out. If several cells match, the last one decides bookImageView.
        viewBinding.drv.allCells.forEachIndexed { index, recyclerCell ->
            val data = recyclerCell.data
            if (data is ShelfBookInfo && data.bookId == info.bookId) {
                bookImageView = findBookImageView(index)
                if (bookBitmap == null && bookImageView != null) {
                    Logger.d("closeBookAnimation", "封面bitmap来自查找位置 ")
                    bookBitmap = BitmapUtils.drawableToBitmap(bookImageView?.drawable)
                }
            }
        }
        // For a shelved book, when no image view is found, the location already stored in
        // viewModel.locationOnScreen is used.
        if (info.isBookAddToShelf) {
            Logger.d("closeBookAnimation", "已加入书架 ")
            bookImageView?.let {
                it.getLocationInWindow(viewModel.locationOnScreen)
            }
            bookCoverView?.closeBook(
                bookBitmap, info.bgBitmap, width, height, viewModel.locationOnScreen
            )
        } else {
            // For a book not on the shelf, the animation plays only if the cell's image view was
            // found.
            Logger.d("closeBookAnimation", "未加入书架")
            bookImageView?.let {
                val location = IntArray(2)
                it.getLocationInWindow(location)
                bookCoverView?.closeBook(
                    bookBitmap, info.bgBitmap, width, height, location
                )
            }
        }
    }

    /**
     * Returns the cover only when the view at that position is a ShelfBookItemComp.
     */
    fun findBookImageView(position: Int): ImageView? {
        val view = viewBinding.drv.layoutManager?.findViewByPosition(position)
        if (view is ShelfBookItemComp) {
            return view.mViewBinding.ivBook
        }
        return null
    }

    fun addCoverView() {
        if (bookCoverView != null) return

        // The overlay starts invisible and fills the decor view. If no activity is found it is
        // stored without being attached, and later calls keep it.
        bookCoverView =
            BookCoverView(viewBinding.root.context).apply coverView@{
                visibility = View.INVISIBLE
                val params = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                ActivityUtil.findActivity(viewBinding.root)?.apply {
                    (this.window.decorView as FrameLayout).addView(this@coverView, params)
                }
            }
    }

    /**
     * Clearing the field lets a later addCoverView create a new overlay.
     */
    fun removeCoverView() {
        val binding = bookCoverView ?: return
        ActivityUtil.findActivity(viewBinding.root)?.apply {
            (this.window.decorView as FrameLayout).removeView(binding)
        }
        bookCoverView = null
    }
}
