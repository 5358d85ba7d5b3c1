/*
 * Shows one category channel as a horizontal tab bar of second-level categories above a grid list,
 * where each tab's section starts with a title cell. Data comes from a serialized CategoryMainData
 * argument when one is passed, otherwise from a request for the channel id. The view model
 * publishes the tab list and the cell list through two LiveData streams observed here. Tapping a
 * tab smooth-scrolls the list so that tab's title cell reaches the top, and scrolling by hand
 * moves the tab highlight to the section of the first visible cell. A flag on SmoothTopScroller
 * keeps the two directions from fighting while a tap-driven scroll runs.
 */
package com.dz.business.category.ui

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.dz.business.base.ui.BaseFragment
import app.base.component.event.NetworkCallback
import business.category.bean.CategorySecondBean
import com.dz.business.category.data.Category
import com.dz.business.category.data.CategoryMainData
import com.dz.business.category.databinding.CategoryChannelFragmentBinding
import com.dz.business.category.ui.component.CategoryListsComp
import business.category.title.CategoryTitleBean
import com.dz.business.category.ui.component.CategoryTitleComp
import com.dz.business.category.view.DzCategoryTitleView
import com.dz.business.category.vm.CategoryChannelVM
import com.dz.business.track.applyTrackParams
import app.device.DimensionUtils
import com.dz.foundation.network.requester.RequestException
import com.dz.foundation.ui.view.tabbar.commonnavigator.CommonNavigator
import app.core.foundation.ui.view.tabbar.navigator.abs.CommonNavigatorAdapter
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerIndicator as PagerIndicator
import app.core.foundation.ui.view.tabbar.navigator.abs.IPagerTitleView as PagerTitleView
import app.toast.ToastUtils
import com.scwang.smart.refresh.layout.constant.RefreshState

class CategoryChannelFragment :
    BaseFragment<CategoryChannelFragmentBinding, CategoryChannelVM>() {

    /**
     * Read from the arguments in initParam, falling back to an empty string; initData and refresh
     * both request with it.
     */
    private lateinit var channelId: String
    private var channelData: CategoryMainData? = null
    private lateinit var smoothTopScroller: SmoothTopScroller
    private lateinit var rvManager: GridLayoutManager
    /**
     * Id of the section currently highlighted in the tab bar; onScrolled compares against it so
     * the navigator is told only when the section changes.
     */
    private var selectedTabId: String = ""
    /**
     * Stays empty until the first tab list arrives, and onScrolled does nothing while it is empty.
     */
    private var tabList = listOf<CategorySecondBean>()

    /**
     * Passed-in channel data is handed straight to the view model, so no request is made; only a
     * missing argument triggers getCategoryInfo.
     */
    override fun initData() {
        val data = channelData
        if (data != null) {
            viewModel.updateCategoryLists(data, channelId)
        } else {
            viewModel.getCategoryInfo(channelId)
        }
    }

    /**
     * Must run before initData, because reading a lateinit channelId that was never set throws.
     * The cast requires the list's layout manager to be a GridLayoutManager.
     */
    override fun initParam() {
        channelId = arguments?.getString("channelId") ?: ""
        viewModel.channelName = arguments?.getString("channelName") ?: ""
        viewModel.channelPos = arguments?.getString("channelPos") ?: ""
        channelData = arguments?.getSerializable("channelData") as CategoryMainData?
        smoothTopScroller = SmoothTopScroller(requireContext())
        rvManager = mViewBinding.rv.layoutManager as GridLayoutManager
    }

    /**
     * Builds a new navigator each time a tab list is emitted, replacing the previous one on
     * tabView.
     */
    private fun setTopChannel(list: List<CategorySecondBean>) {
        tabList = list
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.isFollowTouch = false
        commonNavigator.scrollSideOffset = DimensionUtils.dpToPxInt(100)

        commonNavigator.tabLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.dpToPxInt(28)
        ).apply {
            rightMargin = DimensionUtils.dpToPxInt(8)
            gravity = Gravity.CENTER
        }
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int = list.size

            override fun getIndicator(context: Context): PagerIndicator? {
                return null

            }

            override fun getTitleView(context: Context, pos: Int): PagerTitleView {
                return DzCategoryTitleView(context).apply {
                    applyTrackParams(ignoreAutoTrack = true)
                    text = list[pos].name
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(14f))
                    setClickListener(this) {
                        // Taps are ignored while the refresh layout is not idle, so the list is
                        // not scrolled while its cells may be replaced.
                        if (mViewBinding.refreshLayout.state != RefreshState.None) return@setClickListener
                        mViewBinding.tabView.selectTab(pos)
                        selectedTabId = list[pos].id ?: ""
                        // A fresh scroller is made for each tap and stored in the field, so
                        // onScrolled checks the isScrolling flag of the current run.
                        smoothTopScroller =
                            SmoothTopScroller(requireContext())
                        rvManager.apply {
                            // scroll to the title cell of the selected tab
                            smoothTopScroller.targetPosition =
                                mViewBinding.rv.allCells.indexOfFirst {
                                    // For example, if the title cells for tabs A and B sit at
                                    // positions 0 and 7, tapping B targets 7, and snap-to-start
                                    // brings that cell to the top.
                                    it.viewClass == CategoryTitleComp::class.java && (it.data as CategoryTitleBean).id == selectedTabId
                                }
                            startSmoothScroll(smoothTopScroller)
                        }
                        this.applyTrackParams(
                            trackElementChannelId = channelId,
                            trackElementContentId = viewModel.channelName,
                            trackElementTabId = list[pos].id,
                            trackElementContentName = list[pos].name,
                            trackElementName = "切换栏目",

                            )
                    }
                }

            }

        })
        mViewBinding.tabView.setNavigator(commonNavigator)
        commonNavigator.titleContainer.apply {
            setPadding(DimensionUtils.dpToPxInt(12), 0, DimensionUtils.dpToPxInt(12), 0)
            clipToPadding = false
        }
        mViewBinding.tabView.visibility = View.VISIBLE
    }

    override fun attachLifecycle(owner: LifecycleOwner) {
        viewModel.categoryListLiveData.observe(owner) {
            setTopChannel(it)
        }
        viewModel.componentListLiveData.observe(owner) {
            // 刷新列表
            mViewBinding.rv.clearCells()
            mViewBinding.rv.addCells(it)
        }
    }

    override fun initView() {
        // Removing the item animator means replacing the cells does not play change animations.
        mViewBinding.rv.itemAnimator = null
    }

    override fun initListeners() {
        mViewBinding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Skipped during a tap-driven scroll; otherwise each section passed on the way
                // would briefly take the highlight.
                if (tabList.isEmpty() || smoothTopScroller.isScrolling) return
                var tabId = ""
                // The section comes from the first visible cell. Title cells carry the tab id
                // directly, list cells carry it as outId, and any other cell type yields an empty
                // id.
                val data = mViewBinding.rv.getCell(mViewBinding.rv.firstVisibleItemPosition)
                if (data.viewClass == CategoryTitleComp::class.java) {
                    tabId = (data.data as CategoryTitleBean).id ?: ""
                } else if (data.viewClass == CategoryListsComp::class.java) {
                    tabId = (data.data as Category).outId ?: ""
                }
                // For example, scrolling from section A into B's cells changes tabId from A to B,
                // which updates selectedTabId and highlights B's index in tabList.
                if (tabId != selectedTabId) {
                    selectedTabId = tabId
                    val pos =
                        tabList.indexOfFirst {
                            it.id == tabId
                        }
                    mViewBinding.tabView.navigator.onPageSelected(pos)
                }

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // onStart raises the flag and only this idle check lowers it, so hand-scroll
                    // syncing resumes once a tap scroll settles.
                    smoothTopScroller.isScrolling = false
                }

            }

        })
        mViewBinding.refreshLayout.setDzRefreshListener {
            viewModel.getCategoryInfo(channelId)
        }

        // Maps request outcomes onto the page-state delegate and the pull-to-refresh indicator.
        viewModel.bindCallback(this, object : NetworkCallback {
            override fun onError(e: RequestException, hideLoading: Boolean) {
                // The error state is posted only when hideLoading is false; separately, a refresh
                // in progress shows the message as a toast and ends as failed.
                if (!hideLoading) {
                    viewModel.delegate.run {
                        showError(e)
                        post()
                    }
                }
                if (mViewBinding.refreshLayout.isDzRefreshing()) {
                    ToastUtils.showToastIfNotEmpty(e.message)
                    mViewBinding.refreshLayout.finishDzRefreshFailed()
                }
            }

            override fun onLoadingChanged(showLoading: Boolean) {
                if (!showLoading) {
                    viewModel.delegate.run {
                        showRetry()
                        post()
                    }
                }
            }

            override fun onComplete() {
                // Ending the refresh returns the layout to its idle state, which lets tab taps
                // through again.
                mViewBinding.refreshLayout.finishDzRefresh()
                viewModel.delegate.run {
                    showCustom()
                    post()
                }
            }

        })
    }

    /**
     * Marks itself as scrolling once started and snaps its target to the start edge instead of
     * scrolling only far enough to make the target visible.
     */
    class SmoothTopScroller(context: Context) :
        LinearSmoothScroller(context) {
        var isScrolling = false

        override fun onStart() {
            super.onStart()
            isScrolling = true
        }

        /**
         * -1 is the value of LinearSmoothScroller.SNAP_TO_START, which aligns the target's start
         * edge with the list's start edge.
         */
        override fun getHorizontalSnapPreference(): Int {
            return -1 // SNAP_TO_START
        }

        override fun getVerticalSnapPreference(): Int {
            return -1 // SNAP_TO_START
        }

    }
}
