/*
 * Runs the bookshelf page: ShelfVM loads data into shelfLiveData and moreLiveData, and
 * attachLifecycle hands each result to ShelfListController, which renders it. onLifecycleBound
 * subscribes to store and event streams for edit mode, selection, operation data, user changes,
 * reading progress and the cover close animation. Edit state is shared through the static flags
 * ShelfVM.dirty and ShelfVM.deleting, which the entry clicks check before navigating. Selected
 * books live in the controller's books list; it is rebuilt on each shelfBookInfoEvent and read by
 * the delete button. A book click stores the cover bitmap and page name in the view model, and
 * onResume then waits 500 ms if a cover animation is pending before asking whether to reload.
 */
package com.dz.business.shelf.ui.page

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.dz.business.base.BBaseMR
import app.ad.state.AdRuntimeState
import app.tabbar.TabBarApi
import com.dz.business.base.reader.ReaderMR
import app.reader.ui.ReaderStateStore
import com.dz.business.base.search.SearchMR
import app.shelf.edit.EditBookStore
import com.dz.business.base.shelf.ShelfMR
import com.dz.business.base.shelf.intent.EditBookMode
import com.dz.business.base.ui.BaseFragment
import com.dz.business.base.ui.component.status.StatusComponent
import app.user.login.UserStateStore
import com.dz.business.base.welfare.WelfareMR
import app.store.DaoProvider
import app.book.db.BookInfoEntity
import com.dz.business.shelf.R
import com.dz.business.shelf.ShelfInsideEvents
import com.dz.business.shelf.data.ShelfBean
import com.dz.business.shelf.data.ShelfBookInfo
import com.dz.business.shelf.data.ShelfRequestBook
import com.dz.business.shelf.databinding.ShelfFragmentBinding
import app.shelf.list.ShelfBookCloseAnimator
import app.shelf.list.ShelfListController
import com.dz.business.shelf.ui.component.ShelfBookItemComp
import com.dz.business.shelf.utils.ShelfBookUtil
import com.dz.business.shelf.vm.ShelfVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.RouteBeanProvider
import com.dz.business.track.trace.SourceNode
import com.dz.foundation.base.manager.task.TaskManager
import app.device.BitmapUtils
import app.device.ScreenUtils
import com.dz.foundation.network.requester.RequestException
import app.toast.ToastUtils
import app.base.component.event.EventSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 书架主页面。
 *
 * 主要负责承接书架页面的数据加载、搜索/福利入口、历史记录、编辑态选择与批量删除，
 * 以及从阅读页返回后的封面动画衔接。
 */
class ShelfFragment : BaseFragment<ShelfFragmentBinding, ShelfVM>(),
    ShelfBookItemComp.ActionListener {
    /** 书架列表与编辑态操作控制器。 */
    private val shelfBooksOperatePresenter: ShelfListController by lazy {
        // Built lazily so viewModel and mViewBinding exist on first use. This one instance holds
        // the selected books list that the selection observer, the delete button and exitEditMode
        // all share.
        ShelfListController(viewModel, mViewBinding, this)
    }

    /** 从阅读页返回后，负责对书架单本书封面做关闭动画。 */
    private val bookCoverAnimPresenter: ShelfBookCloseAnimator by lazy {
        // Built lazily. This one instance adds the cover view in initData and removes it in
        // onDestroy, and onResume reads and resets its animating flag.
        ShelfBookCloseAnimator(viewModel, mViewBinding)
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        // The user-info observer posts null as a reset, so null values are skipped rather than
        // rendered.
        viewModel.shelfLiveData.observe(lifecycleOwner) { bean ->
            if (bean == null) return@observe
            // The "REFRESH" tag marks this whole-page path, as opposed to the "ADD" tag used when
            // shelfBeanEvent delivers books.
            shelfBooksOperatePresenter.handleShelfDataChange(bean, "REFRESH")
            // hasMore is an integer flag; only the value 1 enables load-more, and 0 or any other
            // value turns it off.
            mViewBinding.refreshLayout.apply { finishRefresh(); setHasMore(bean.hasMore == 1) }
            // ShelfVM.dirty mirrors edit mode, so a refresh that arrives while editing posts
            // non-edit mode, and the mode observer then runs exitEditMode.
            if (ShelfVM.dirty) {
                // 刷新后退出编辑态。
                EditBookStore.get().observeMode()
                    .post(EditBookMode(false))
            }
            // After each refresh the tab bar data object is re-posted, except when AdRuntimeState
            // reports the ad loop resume scene.
            if (!AdRuntimeState.isAdLoopResumeScene()) {
                TabBarApi.get().getDataObjects().post(null)
            }
        }

        // Load-more pages go straight to the controller and do not change the refresh layout state
        // here.
        viewModel.moreLiveData.observe(lifecycleOwner) { bean ->
            shelfBooksOperatePresenter.updateBookshelf(bean)
        }
    }

    override fun createStatusComponent(): StatusComponent {
        return super.createStatusComponent().apply {
            // 让状态层锚定到书架顶部区域。
            anchorTo(this@ShelfFragment.mViewBinding.clTop)
        }
    }

    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        // 订阅书架相关事件。
        ShelfInsideEvents.instance.shelfBeanEvent
            .observeForever(lifecycleTag) { bean ->
                bean?.let {
                    // Event books are appended to viewModel.bookList before rendering, so the
                    // edit-mode loops and the selection filter also cover them.
                    viewModel.bookList.addAll(it.bookshelfBooks.orEmpty())
                    shelfBooksOperatePresenter.handleShelfDataChange(it, "ADD")
                    mViewBinding.refreshLayout.setHasMoreNullable(it.hasMore == 1)
                }
            }
        EditBookStore.get().observeSelection()
            .observeForever(lifecycleTag) {
                // Any emission from the selection store triggers loadShelfData(true), the same
                // call that pull-to-refresh makes.
                viewModel.loadShelfData(true)
            }
        TabBarApi.get().getOperationBean().observe(lifecycleOwner, lifecycleTag) { bean ->
            // 显示贴片容器并绑定运营数据。
            mViewBinding.pendant.setVisibility(View.VISIBLE)
            mViewBinding.pendant.bindData(bean)
        }

        // 非编辑态默认隐藏底部栏，进入编辑后再显示。
        EditBookStore.get().observeMode()
            .observeForever(lifecycleTag) { mode ->
                ShelfVM.dirty = mode.isEditBook
                if (ShelfVM.dirty) {
                    if (!viewModel.bookList.isEmpty()) {
                        viewModel.bookList.size.let { size ->
                            for (i in 0 until size) {
                                viewModel.bookList.get(i).setEditBook(
                                    true
                                )
                                viewModel.bookList.get(i).setSelected(false)
                                // Only the book whose id equals mode.bookId stays selected. For
                                // example, long-pressing book "b2" posts EditBookMode(true, "b2"),
                                // so after this loop every book is in edit state and only b2 is
                                // selected.
                                if (viewModel.bookList.get(i).getBookId() == mode.bookId) {
                                    viewModel.bookList.get(i).setSelected(true)
                                }
                            }
                        }
                    }
                    // A full redraw is needed because the flags of every item changed.
                    mViewBinding.drv.notifyDataChanged()
                    mViewBinding.bottomLayout.setVisibility(View.VISIBLE)
                } else {
                    mViewBinding.bottomLayout.setVisibility(View.GONE)
                    // exitEditMode clears the edit and selection flags and empties the
                    // controller's selection.
                    exitEditMode()
                }
            }

        // 编辑态勾选变化后，实时刷新底部操作区。
        ShelfInsideEvents.instance.shelfBookInfoEvent
            .observe(lifecycleOwner, lifecycleTag) { _ ->
                shelfBooksOperatePresenter.books = viewModel.bookList.filter { it.isSelected() }
                    .toMutableList()
                // The selection is recomputed from bookList on every event rather than tracked
                // step by step. With 3 selected books the button reads "删除所选(3)" at full opacity;
                // with none it is dimmed to 0.5 and cannot be clicked.
                if (!shelfBooksOperatePresenter.books.isEmpty()) {
                    mViewBinding.tvDelete.setText("删除所选(${shelfBooksOperatePresenter?.books?.size})")
                    mViewBinding.tvDelete.setAlpha(1F)
                    mViewBinding.tvDelete.setClickable(true)
                } else {
                    mViewBinding.tvDelete.setText("删除所选(0)")
                    mViewBinding.tvDelete.setAlpha(0.5F)
                    mViewBinding.tvDelete.setClickable(false)
                }
            }
        UserStateStore.get()
            .observeUserInfo()
            .observeForever(lifecycleTag) { _ ->
                // 用户信息变化时清空书架数据并重新加载。
                viewModel.viewModelScope.launch {
                    // Posting null first makes the shelfLiveData observer skip. The list and cells
                    // are then cleared before a non-refresh reload, so books loaded for the
                    // previous user info are dropped.
                    viewModel.shelfLiveData.value = null
                    viewModel.bookList.clear()
                    mViewBinding.drv.clearCells()
                    viewModel.loadShelfData(false)
                }
            }
        ReaderStateStore.companion.store.observeCatalog()
            .observeForever(uiId) {
                // Catalog events carry a BookInfoEntity, and its progress is applied to the
                // matching shelf cell.
                updateBookProgress(it)
            }

        // 从阅读页回来时缓存关闭动画参数，下一次 onResume 再触发封面回位动画。
        ReaderStateStore.companion.store.observeAnimation()
            .observeForever(lifecycleTag) { info ->
                bookCoverAnimPresenter.playCloseBookAnimation(info)
            }
    }

    override fun initAdapter() {}
    override fun initObservers() {}
    override fun initLifecycleObservers() {}

    override fun initListeners() {
        setClickListener(mViewBinding.ivWelfare) {
            // While a delete is running the click does nothing; otherwise edit mode is left
            // through ShelfBookUtil before the welfare page opens.
            if (ShelfVM.deleting) return@setClickListener
            if (ShelfVM.dirty) {
                ShelfBookUtil.exitEditBookEvent()
            }
            WelfareMR.get().welfare().start()
        }
        setClickListener(mViewBinding.ivReadRecord) {
            if (ShelfVM.deleting) return@setClickListener
            if (ShelfVM.dirty) {
                ShelfBookUtil.exitEditBookEvent()
            }
            // The source node is set on RouteBeanProvider before the read-record page starts, so
            // the route carries origin "sj" and content type "read_record".
            val sourceNode = SourceNode()
            sourceNode.setOrigin("sj")
            sourceNode.setContentType("read_record")
            RouteBeanProvider.setSourceNode(sourceNode)
            ShelfMR.get().readRecord()?.start()
        }

        setClickListener(mViewBinding.rlSearch) {
            if (ShelfVM.deleting) return@setClickListener
            if (ShelfVM.dirty) {
                ShelfBookUtil.exitEditBookEvent()
            }
            SearchMR.get().search().start()
        }

        // The callback is bound to both the view model and this fragment; onLoadingChanged and
        // onComplete do nothing.
        EventSource.EventCallbacks.bindCallback(viewModel, this, object : ShelfVM.ShelfCallback {
            override fun onLoadingChanged(loading: Boolean) {

            }

            override fun onError(requestException: RequestException, isRefreshOptions: Boolean) {
                // 刷新或加载更多中失败时提示，否则展示错误状态。
                if (isRefreshOptions) {
                    if (mViewBinding.refreshLayout.isRefreshing() || mViewBinding.refreshLayout.isLoading()) {
                        ToastUtils.showToastIfNotEmpty(requestException.message)
                    }
                } else {
                    val statusPoster = viewModel.delegate
                    statusPoster.showError(requestException)
                    statusPoster.post()
                }
                // The refresh and load-more indicators are stopped after any error, whichever
                // branch ran above.
                if (mViewBinding.refreshLayout.isRefreshing()) {
                    mViewBinding.refreshLayout.finishRefresh()
                }
                if (mViewBinding.refreshLayout.isLoading()) {
                    mViewBinding.refreshLayout.finishLoadMore()
                }
            }

            override fun onComplete() {

            }

            // itemCount is passed through to the controller unchanged.
            override fun onDeleteSuccess(
                deleteBooks: List<ShelfRequestBook>,
                shelfBean: ShelfBean,
                itemCount: Int
            ) {
                // 删除成功后交给列表控制器更新列表。
                shelfBooksOperatePresenter.handleDeleteResult(shelfBean, itemCount)
            }
        })

        //退出编辑
        setClickListener(mViewBinding.tvExitEdit) {
            // Posting non-edit mode reaches the mode observer, which hides the bottom bar and runs
            // exitEditMode.
            EditBookStore.get().observeMode().post(EditBookMode(false))
        }
        //删除，判断是否为品质书籍优先弹窗
        setClickListener(mViewBinding.tvDelete) {
            // The button acts only when books are selected. If any selected book has the corner
            // tip type "quality", the dedicated dialog opens and its onSure value goes to
            // requestDeleteBooks. Otherwise a common alert confirms, and requestDeleteBooks(false)
            // is called.
            if (!shelfBooksOperatePresenter?.books?.isEmpty()!!) {
                val list = shelfBooksOperatePresenter?.books!!.filter { item ->
                    item.getCornerTips()?.type == "quality"
                }
                if (list.isNotEmpty()) {
                    ShelfMR.get().shelfDeleteDialog().onSure {
                        // 品质书删除确认弹窗
                        shelfBooksOperatePresenter?.requestDeleteBooks(it)
                    }.start()
                } else {
                    val intent = BBaseMR.get().commonAlertDialog()
                    intent.setTitle(
                        resources.getString(R.string.shelf_delete_shelf_book)
                    )
                    intent.onSure {
                        // 普通删除二次确认。
                        shelfBooksOperatePresenter?.requestDeleteBooks(false)
                    }.start()
                }
            }
        }
    }

    /**
     * 根据阅读进度事件更新书架中对应书籍的进度；
     * 若该书不在列表首位，则把它移到新位置。
     */
    private fun updateBookProgress(a1: BookInfoEntity) {
        // Only books with addToShelf == 1 are handled. The method also ends when there are no
        // cells or no cell holds a matching bookId.
        if (a1.addToShelf != 1) return
        val cells = mViewBinding.drv.getAllCells() ?: return
        if (cells.size == 0) return
        val firstCell = cells.firstOrNull {
            it.data is ShelfBookInfo
        }
        val item = cells.firstOrNull {
            it.data is ShelfBookInfo &&
                    (it.data as ShelfBookInfo).bookId == a1.bid
        } ?: return
        (item.data as ShelfBookInfo).apply {
            // 营销书籍只移除角标，不更新阅读进度
            if (isMarketingBook()) {
                // apply is inline, so this return leaves updateBookProgress entirely, and the book
                // is neither moved nor redrawn.
                setCornerTips(null)
                return
            }
            // 移除【书籍升级】的角标
            if (getCornerTips() != null && getCornerTips()?.type == "upgrade") {
                setCornerTips(null)
            }
            // The apply block returns the same ShelfBookInfo, and that object becomes it in the
            // let block below.
            this.setChapterId(a1.currentChapterId)
            this.setChapterIndex(a1.currentIndex)
            this.setReadToEnd(a1.readToEnd == 1)
        }.let {
            // firstCell is the first cell holding a ShelfBookInfo, skipping any non-book cells. If
            // the read book is not already first, it is removed and re-added at the first book
            // cell's index. Otherwise it is redrawn in place.
            if (firstCell != item) {
                // 不在首位时移到新位置
                mViewBinding.drv.removeCellItem(item)
                // The index comes from the cells list. For example, with cells [header, A, B] and
                // B just read, firstCell is A at index 1, so B is removed and inserted at index 1,
                // ahead of A.
                mViewBinding.drv.insertCell(
                    cells.indexOf(firstCell), item
                )
            } else {
                mViewBinding.drv.updateCellDataOf(item, it)
            }
        }
    }

    /**
     * 退出编辑态时恢复所有数据项的勾选状态，并清空待删除集合。
     */
    private fun exitEditMode() {
        // Mirrors the edit-entry loop, clearing both flags on every book.
        if (!viewModel.bookList.isEmpty()) {
            viewModel.bookList.size.let { size ->
                for (i in 0 until size) {
                    viewModel.bookList.get(i).setEditBook(
                        false
                    )
                    viewModel.bookList.get(i).setSelected(false)
                }
            }
        }
        // With the selection empty, a later delete click finds no books and does nothing.
        shelfBooksOperatePresenter?.books?.clear()
        mViewBinding.drv.notifyDataChanged()
    }

    override fun onVisibleRefresh() {
        // Each time the page becomes visible a non-refresh load runs, and pageName returns to
        // "shelf", replacing the book id that onBookClick stored.
        viewModel.loadShelfData(false)
        setTitle("书架")
        viewModel.pageName = "shelf"
    }

    private fun trackPageView() {
        DzTrackEvents.instance.getHivePvEvent().apply {
            setPType("shelf")
            track()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        bookCoverAnimPresenter.removeCoverView()
    }

    override fun onResume() {
        // The page view is tracked before super.onResume.
        trackPageView()
        super.onResume()
        // 有待执行的封面动画时延迟 500ms 再处理。
        Handler(
            Looper.getMainLooper()
        ).postDelayed({
            // This runs on the main looper, delayed only when a cover animation is pending.
            // checkNeedRefresh receives that animating flag, and a true result reloads with
            // refresh. The flag and needScrollTop are reset afterwards, so the delay applies once
            // per return.
            viewModel.checkNeedRefresh(
                bookCoverAnimPresenter
                    .animating, false
            ) {
                if (it) {
                    viewModel.loadShelfData(true)
                }
            }
            bookCoverAnimPresenter.animating = false
            viewModel.needScrollTop = false
        }, if (bookCoverAnimPresenter.animating) 500L else 0L)
    }

    override fun initData() {
        mViewBinding.clRoot.setPadding(
            0,
            ScreenUtils.getStatusBarHeight(requireContext()),
            0,
            0
        )
        // Load-more asks for the next page only when isHasMore is true and pageFlag is not null;
        // otherwise the gesture triggers no request.
        mViewBinding.refreshLayout.setDzRefreshListener { refreshLayout ->
            viewModel.loadShelfData(true)
        }
        mViewBinding.refreshLayout.setDzLoadMoreListener { refreshLayout ->
            if (viewModel.isHasMore()) {
                viewModel.pageFlag?.let {
                    viewModel.loadShelfDataMore(it)
                }
            }
        }
        // Item animations are turned off, so the cell moves in updateBookProgress happen without
        // default item animation.
        mViewBinding.drv.setItemAnimator(null)
        bookCoverAnimPresenter.addCoverView()
    }

    /**
     * 列表项点击入口。
     *
     * 没有关联书籍的项直接忽略；常规书籍则打开阅读页，
     * 并把书籍标识和当前点击封面暂存到 ViewModel，
     * 供阅读页回退后的回位动画使用。
     */
    override fun onBookClick(data: ShelfBookInfo?, ivBook: ImageView?) {
        if (data == null) {
            // 空项直接忽略，不进入阅读逻辑。
            return
        }
        lifecycleScope.launch {
            // A null bookId becomes an empty id that is passed to both the DAO query and the
            // reader.
            val bid = data.bookId ?: ""
            // 在IO线程执行数据库查询
            val bookEntity = withContext(Dispatchers.IO) {
                DaoProvider.newBookDao().queryBook(bid)
            }
            ReaderMR.get().reader().apply {
                setBookId(bid)
                setChapterId(data.chapterId)
                setFromType("shelf")
                // routeSource is taken from the locally stored book record and is null when no
                // record exists.
                this.routeSource = bookEntity?.source
            }.start()
            // 缓存这次跳转的书籍上下文，
            // 等阅读页返回时再用来做封面回位动画。
            viewModel.needScrollTop = false
            // The cover bitmap comes from the clicked ImageView's drawable, and pageName becomes
            // the book id until onVisibleRefresh resets it.
            viewModel.setCoverBitmap(BitmapUtils.drawableToBitmap(ivBook?.drawable))
            viewModel.pageName = data.bookId
            // Marketing books do not scroll; instead needScrollTop is set to true for the view
            // model, and onResume resets it to false after its check.
            if (!data.isMarketingBook()) {
                // 延迟 500ms 回到顶部
                TaskManager.delayTask(500) {
                    mViewBinding?.drv?.scrollToPosition(0)
                }
            } else {
                viewModel.needScrollTop = true
            }
        }
    }

    override fun onBookLongClick(bid: String?) {
        // A long press posts edit mode with the pressed book id, and the mode observer preselects
        // that book.
        EditBookStore.get().observeMode().post(EditBookMode(true, bid))
    }
}
