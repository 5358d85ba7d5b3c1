/*
 * Keeps the shelf page's recycler list in step with ShelfBean pages from the view model.
 * refreshBooks rebuilds the list from a banner and a top adorn, while appendBooks and
 * updateBookshelf add book cells. handleShelfDataChange picks a path by action type and always
 * ends in applyBookshelfData. On the last page, an add-book cell, an empty adorn that pads the
 * last row of three, and a bottom adorn follow the books. Cells are found by their viewClass, so
 * the list itself is the only record of which trailing cells exist. applyBookshelfData also copies
 * the shown books into mViewModel.bookList and, after layout, records the first book's window
 * location.
 */
package app.shelf.list

import android.text.TextUtils
import app.device.Logger
import app.shelf.edit.EditBookStore
import app.ui.recycler.ExposureTracker
import app.ui.recycler.RecyclerCell
import com.dz.business.base.shelf.intent.EditBookMode
import com.dz.business.shelf.data.ShelfBean
import com.dz.business.shelf.data.ShelfBookInfo
import com.dz.business.shelf.data.ShelfRequestBook
import com.dz.business.shelf.databinding.ShelfFragmentBinding
import com.dz.business.shelf.ui.component.ShelfAddBookItemComp
import com.dz.business.shelf.ui.component.ShelfBannerComp
import com.dz.business.shelf.ui.component.ShelfBookItemComp
import com.dz.business.shelf.ui.component.ShelfBottomAdornComp
import com.dz.business.shelf.ui.component.ShelfEmptyAdornComp
import com.dz.business.shelf.vm.ShelfVM

/**
 * 负责书架列表数据绑定与渲染。
 */
class ShelfListController(
    private val mViewModel: ShelfVM,
    private val mViewBinding: ShelfFragmentBinding,
    private val bookItemActionListener: ShelfBookItemComp.ActionListener
) : ShelfPage(mViewModel, mViewBinding) {
    /**
     * Created here but attached to drv only from applyBookshelfData, and only when the refresh
     * layout is not refreshing.
     */
    private var exposureTracker: ExposureTracker? = ExposureTracker()
    /**
     * Books that requestDeleteBooks turns into delete requests; this class reads the list but
     * never fills it.
     */
    var books = mutableListOf<ShelfBookInfo>()

    fun appendBooks(data: ShelfBean) {
        // This keeps only banner cells, so the new book cells land directly after the banner.
        removeBannerCell()
        val bookCells = data.bookshelfBooks?.let {
            mViewModel.buildBookItems(it, mViewModel.pageNumber, bookItemActionListener)
        }
        bookCells?.let {
            mViewBinding.drv.addCells(it)
        }
        mViewBinding.drv.scrollToPosition(0)
    }

    fun refreshBooks(data: ShelfBean) {
        mViewBinding.drv.clearCells()
        val cells: MutableList<RecyclerCell<*>> = ArrayList()
        // The jump to the top is skipped while the view model's refreshing flag is set.
        if (!mViewModel.refreshing) {
            mViewBinding.drv.scrollToPosition(0)
        }

        val bannerCell = mViewModel.buildBannerItem(mViewModel.getBannerList(data) ?: emptyList())
        val topAdornCell = mViewModel.buildTopAdorn(ShelfVM.dirty)

        cells.add(bannerCell)
        cells.add(topAdornCell)
        // Set to the number of leading cells, 2 here (banner and top adorn); later buildBookItems,
        // buildAddBookItem and delete calls pass this value on.
        mViewModel.pageNumber = cells.size

        val bookCells = data.bookshelfBooks?.let {
            mViewModel.buildBookItems(it, mViewModel.pageNumber, bookItemActionListener)
        }
        bookCells?.let { cells.addAll(it) }
        mViewBinding.drv.addCells(cells)
    }

    fun updateBookshelf(data: ShelfBean) {
        data.bookshelfBooks?.let { bookshelfBooks ->
            val cells = mutableListOf<RecyclerCell<*>>()
            // While ShelfVM.dirty is set, each new book is marked isEditBook before its cell is
            // built.
            if (ShelfVM.dirty && !bookshelfBooks.isNullOrEmpty()) {
                var i = 0
                val bookshelfBooksSize = bookshelfBooks.size
                while (i < bookshelfBooksSize) {
                    bookshelfBooks[i].isEditBook = true
                    i++
                }
            }
            mViewModel.bookList.addAll(bookshelfBooks)
            cells.addAll(
                mViewModel.buildBookItems(
                    bookshelfBooks,
                    mViewModel.pageNumber,
                    bookItemActionListener
                )
            )
            if (data.hasMore == 0) {
                // Counts the book cells already shown plus this page's book cells.
                val count = (getBookItemCells()?.size ?: 0) + cells.size
                // Padding example: with 4 books, count + 1 is 5 and 5 % 3 is 2, so 1 filler is
                // asked for; with 5 books, 6 % 3 is 0, so the value passed is 3.
                cells.add(mViewModel.buildAddBookItem(mViewModel.pageNumber))
                // 补齐每行三个的空白占位
                cells.add(mViewModel.buildEmptyAdorn(3 - (count + 1) % 3))
                cells.add(mViewModel.buildBottomAdorn())
            }
            mViewBinding.drv.addCells(cells)
        }
        // Only hasMore == 1 enables loading more; 0 or any other value disables it.
        mViewBinding.refreshLayout.setHasMore(data.hasMore == 1)
    }

    fun applyBookshelfData(data: ShelfBean) {
        // Same tail as in updateBookshelf; the count reads only book cells, so the add-book cell
        // added just before is not included.
        if (data.hasMore == 0) {
            // 添加书籍
            mViewBinding.drv.addCell(mViewModel.buildAddBookItem(mViewModel.pageNumber))
            // 补充空白填充单元
            val fillEmptyCount = getBookItemCells()?.size ?: 0
            // 添加空白填充控件
            val cell = mViewModel.buildEmptyAdorn(3 - (fillEmptyCount + 1) % 3)
            mViewBinding.drv.addCell(cell)
            // 添加底部状态
            val bottomCell = mViewModel.buildBottomAdorn()
            mViewBinding.drv.addCell(bottomCell)
        }
        mViewBinding.refreshLayout.setHasMore(data.hasMore == 1)

        // 重置编辑状态
        if (ShelfVM.dirty) {
            // Posting EditBookMode(false) takes observers out of edit mode whenever ShelfVM.dirty
            // is set.
            EditBookStore.get().observeMode().post(EditBookMode(false))
        }

        //当前列表记录到ViewModel
        mViewModel.bookList.clear()
        // Rebuilt from the cells in display order; the cast expects each book cell's data to be a
        // ShelfBookInfo.
        getBookItemCells()?.forEachIndexed { _, element ->
            mViewModel.bookList.add(element.data as ShelfBookInfo)
        }
        // Deferred to drv's message queue, so the measurement runs after the new cells have had a
        // chance to lay out.
        mViewBinding.drv.post {
            recordFirstBookLocation()
        }
        if (!mViewBinding.refreshLayout.isRefreshing()) {
            exposureTracker?.attachRecyclerView(mViewBinding.drv)
        }
    }

    //数据变更
    fun handleShelfDataChange(shelfBean: ShelfBean, action_type: String) {
        Logger.instance.logDebug("king_shelf", "onShelfDataChanged $action_type")
        // An unmatched action type changes no cells but still reaches applyBookshelfData below.
        if (TextUtils.equals(action_type, "REFRESH")) {
            //刷新数据
            refreshBooks(shelfBean)
        } else if (TextUtils.equals(action_type, "ADD")) {
            //追加数据
            appendBooks(shelfBean)
        } else if (TextUtils.equals(action_type, "DEL_REPLACE")) {
            //删除书籍替换
            removeAddBookCell()
            removeEmptyAdornCell()
            removeBottomAdornCell()
            // After the trailing cells and selected books are gone, the remaining book cells are
            // matched to the bean's book count.
            removeSelectedBookCells()
            val beforeCount = shelfBean.bookshelfBooks?.size ?: 0
            val afterCount = getBookItemCells()?.size ?: 0
            // Example: the bean holds 10 books and 8 cells remain, so the difference is 2 and
            // books 9 then 8 are added in that reverse order; the rebinding loop below then puts
            // every cell back in bean order.
            val differenceCount = beforeCount - afterCount
            if (differenceCount > 0) { //新增了
                val books = mutableListOf<ShelfBookInfo>()
                for (index in beforeCount - 1 downTo afterCount) {
                    shelfBean.bookshelfBooks?.get(index)?.let {
                        books.add(it)
                    }
                }
                if (books.size > 0) {
                    mViewModel.buildBookItems(
                        books,
                        mViewModel.pageNumber,
                        bookItemActionListener
                    )?.let { mViewBinding.drv.addCells(it) }
                }
            } else if (differenceCount < 0) { //减少了
                // Example: the bean holds 6 books and 8 cells remain, so subList(6, 8) drops the
                // last two cells.
                getBookItemCells()?.apply {
                    mViewBinding.drv.removeCells(
                        subList(
                            afterCount - Math.abs(differenceCount),
                            afterCount
                        )
                    )
                }
            }
            // Each book cell gets the bean's book at the same index; after the step above, both
            // counts are equal, so every index exists.
            getBookItemCells()?.let {
                for (index in it.indices) {
                    (it[index] as RecyclerCell<ShelfBookInfo?>).data =
                        shelfBean.bookshelfBooks?.get(index)
                }
                mViewBinding.drv.notifyDataChanged()
            }
        } else if (TextUtils.equals(action_type, "DEL_APPEND")) {
            //删除书籍后追加
            removeAddBookCell()
            removeEmptyAdornCell()
            removeBottomAdornCell()
            removeSelectedBookCells()
            // Unlike DEL_REPLACE, every book in the bean is appended after the surviving cells,
            // with no count matching.
            shelfBean.bookshelfBooks?.let {
                mViewModel.buildBookItems(
                    it,
                    mViewModel.pageNumber,
                    bookItemActionListener
                )?.let { it1 ->
                    mViewBinding.drv.addCells(it1)
                }
            }
        }
        applyBookshelfData(shelfBean)
    }

    fun handleDeleteResult(data: ShelfBean, deleteType: Int) {
        // deleteType 0 selects DEL_REPLACE; any other value selects DEL_APPEND.
        if (0 == deleteType) handleShelfDataChange(data, "DEL_REPLACE")
        else handleShelfDataChange(data, "DEL_APPEND")
    }

    /**
     * 移除书架页中除Banner以外的所有组件。
     */
    fun removeBannerCell() {
        mViewBinding.drv.allCells?.let {
            if (it.isNullOrEmpty()) return
            // Matches are gathered into a separate list and removed in one call, so allCells is
            // not changed while it is being iterated.
            val remove = mutableListOf<RecyclerCell<*>>()
            for (cell in it) {
                if (cell.viewClass != ShelfBannerComp::class.java) {
                    remove.add(cell)
                }
            }
            mViewBinding.drv.removeCells(remove)
        }
    }

    fun removeAddBookCell() {
        // Only the first matching cell is removed, and a missing cell is ignored.
        findAddBookCell()?.run { mViewBinding.drv.removeCellItem(this) }
    }

    fun removeBottomAdornCell() {
        findBottomAdornCell()?.run { mViewBinding.drv.removeCellItem(this) }
    }

    fun removeEmptyAdornCell() {
        findEmptyAdornCell()?.run { mViewBinding.drv.removeCellItem(this) }
    }

    /**
     * 移除选中的书籍
     */
    fun removeSelectedBookCells() {
        // getBookItemCells returns a new list, so removing cells from drv inside this loop does
        // not disturb the iteration.
        getBookItemCells()?.forEach {
            if (it.data is ShelfBookInfo && (it.data as ShelfBookInfo).isSelected) {
                mViewBinding.drv.removeCellItem(it)
            }
        }
    }

    fun requestDeleteBooks(select: Boolean) {
        //删除书籍
        val deleteBooks = mutableListOf<ShelfRequestBook>()
        books.forEach {
            ShelfRequestBook().apply {
                this.bookId = it.bookId
            }.run {
                deleteBooks.add(this)
            }
        }
        // Example: 12 books in bookList and 3 delete requests give 9.
        val pageNumber = mViewModel.bookList.size - deleteBooks.size
        mViewModel.deleteBooks(
            2,
            if (select) 1 else 0,
            deleteBooks, pageNumber, mViewModel.pageFlag
        )
    }

    /**
     * 查找书架页中的添加书籍组件。
     */
    fun findAddBookCell(): RecyclerCell<*>? {
        var foundCell: RecyclerCell<*>? = null
        mViewBinding.drv.allCells?.let {
            if (it.isNullOrEmpty()) {
                foundCell = null
            } else {
                it.forEach { cell ->
                    if (cell.viewClass == ShelfAddBookItemComp::class.java) {
                        foundCell = cell
                        // forEach is inline, so this return leaves findAddBookCell at the first
                        // match.
                        return foundCell
                    }
                }
            }
        }
        return foundCell
    }

    fun getBookItemCells(): MutableList<RecyclerCell<*>>? {
        // Returns null rather than an empty list when drv has no cells; callers treat null as zero
        // with ?: 0.
        return mViewBinding.drv.allCells?.let {
            if (it.isNullOrEmpty()) {
                null
            } else {
                val result = mutableListOf<RecyclerCell<*>>()
                for (cell in it) {
                    if (cell.viewClass == ShelfBookItemComp::class.java) {
                        result.add(cell)
                    }
                }
                result
            }
        }
    }

    /**
     * 查找书架页中的底部填充组件。
     */
    fun findBottomAdornCell(): RecyclerCell<*>? {
        mViewBinding.drv.allCells?.let {
            if (it.isNullOrEmpty()) return null
            for (cell in it) {
                if (cell.viewClass == ShelfBottomAdornComp::class.java) {
                    return cell
                }
            }
        }
        return null
    }

    /**
     * 查找书架页中的空白填充组件。
     */
    fun findEmptyAdornCell(): RecyclerCell<*>? {
        mViewBinding.drv.allCells?.let {
            if (it.isNullOrEmpty()) return null
            for (cell in it) {
                if (cell.viewClass == ShelfEmptyAdornComp::class.java) {
                    return cell
                }
            }
        }
        return null
    }

    /**
     * 记录第一本书的位置。
     */
    fun recordFirstBookLocation() {
        // Measured only while the stored x is zero or negative, so once a positive x is recorded
        // it is not measured again.
        if (mViewModel.locationOnScreen[0] <= 0) {
            val allCells = mViewBinding.drv.allCells ?: return
            if (allCells.size == 0) return
            var position = -1
            mViewBinding.drv.allCells?.let {
                for (i in it.indices) {
                    val cell = it[i]
                    // The first book cell or add-book cell wins, so on a shelf with no books the
                    // add-book icon is measured instead.
                    if (cell.viewClass == ShelfBookItemComp::class.java) {
                        position = i
                        break
                    }
                    if (cell.viewClass == ShelfAddBookItemComp::class.java) {
                        position = i
                        break
                    }
                }
            }
            if (position != -1) {
                val targetView =
                    mViewBinding.drv.layoutManager?.findViewByPosition(position)
                if (targetView is ShelfBookItemComp) {
                    targetView.mViewBinding.ivBook.getLocationInWindow(mViewModel.locationOnScreen)
                } else if (targetView is ShelfAddBookItemComp) {
                    targetView.mViewBinding.ivAdd.getLocationInWindow(mViewModel.locationOnScreen)
                }
            }
        }
    }
}
