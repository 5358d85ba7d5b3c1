/*
 * Shows the teenager-mode bookshelf as a three-column grid inside a pull-to-refresh layout.
 * initData asks the view model for shelf data, pull-to-refresh asks again with true, and both
 * answers arrive through shelfLiveData, observed in attachLifecycle. Each non-null ShelfBean
 * replaces every cell with one ShelfItemComp cell per book.
 */
package com.dz.business.teenager.ui.page

import androidx.lifecycle.LifecycleOwner
import app.device.DimensionUtils
import app.device.ScreenUtils
import app.ui.recycler.RecyclerCell
import app.ui.recycler.decoration.GridSpacing
import com.dz.business.base.ui.BaseFragment
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.teenager.data.Book
import com.dz.business.teenager.data.ShelfBean
import com.dz.business.teenager.databinding.TeenagerShelfFragmentBinding
import com.dz.business.teenager.ui.compoment.ShelfItemComp
import com.dz.business.teenager.vm.TeenagerShelfFragmentVM

class TeenagerShelfFragment : BaseFragment<TeenagerShelfFragmentBinding, TeenagerShelfFragmentVM>() {

    override fun createStatusComponent(): StatusComponent {
        val component = super.createStatusComponent()
        component.anchorTo(mViewBinding.tvTitle)
        return component
    }

    override fun initData() {
        loadShelfData()
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        observeShelf(lifecycleOwner)
    }

    override fun initAdapter() {
        setupShelfView()
    }

    override fun initListeners() {
    }

    override fun initObservers() {
    }

    override fun initLifecycleObservers() {
    }

    override fun onVisibleRefresh() {
    }

    /**
     * 加载书架数据
     */
    private fun loadShelfData() {
        // Passes false, while the pull-to-refresh listener passes true.
        mViewModel.refreshShelfData(false)
    }

    /**
     * 观察书架数据变化
     */
    private fun observeShelf(owner: LifecycleOwner) {
        mViewModel.shelfLiveData.observe(owner) { shelfBean ->
            onShelfDataChanged(shelfBean)
        }
    }

    /**
     * 书架数据变化处理
     */
    private fun onShelfDataChanged(shelfBean: ShelfBean?) {
        shelfBean?.let {
            refreshBooks(it)
        }
        // The refresh and load-more states are finished even when shelfBean is null, so neither the
        // header nor the footer stays spinning.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    /**
     * 设置书架视图
     */
    private fun setupShelfView() {
        // Item animations are turned off, so rebuilding all cells does not animate.
        mViewBinding.drvBooks.setItemAnimator(null)
        // Top padding equal to the status bar height keeps the content below the status bar.
        mViewBinding.clRoot.setPadding(0, ScreenUtils.getStatusBarHeight(requireContext()), 0, 0)

        mViewBinding.refreshLayout.setDzRefreshListener {
            mViewModel.refreshShelfData(true)
        }

        mViewBinding.drvBooks.setGridLayoutManager(3)
        // The width left after three 97 dp columns and 44 dp is split into two column gaps. For
        // example, a 1080 px screen at density 3 gives 1080 − 873 − 132 = 75 px, so each gap is 37
        // px after integer division.
        val residueLength = ScreenUtils.getScreenWidth() - 3 * DimensionUtils.dpToPxInt(97) - DimensionUtils.dpToPxInt(44)
        val intervalLength = residueLength / 2

        val spacingBuilder = GridSpacing.builder()
        spacingBuilder.setVerticalSpacing(DimensionUtils.dpToPxInt(28))
        spacingBuilder.setHorizontalSpacing(intervalLength)
        spacingBuilder.setIncludeEdge(false)
        mViewBinding.drvBooks.addItemDecoration(spacingBuilder.build())
    }

    /**
     * 刷新书籍列表
     */
    fun refreshBooks(shelfBean: ShelfBean) {
        // The grid is cleared and rebuilt from bookList on each update, so it shows exactly the
        // latest list; an empty list leaves it empty.
        mViewBinding.drvBooks.clearCells()
        val cells = shelfBean.bookList.map { book ->
            createBookItem(book)
        }
        mViewBinding.drvBooks.addCells(cells)
    }

    /**
     * 创建书籍Item
     */
    fun createBookItem(book: Book): RecyclerCell<*> = RecyclerCell<Book>().apply {
        setViewClass(ShelfItemComp::class.java)
        setData(book)
    }

}
