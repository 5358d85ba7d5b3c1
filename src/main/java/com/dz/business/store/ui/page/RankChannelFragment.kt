/*
 * Shows one rank channel as a left tab list, a top component for the selected tab and a paged book
 * list, all filled from LiveData on StoreRankChildPageVM. Fragment arguments set the channel
 * fields on the view model and may carry preloaded rank data. Refresh, load-more and status
 * changes in the top component set paging fields and call the view model's request methods. A
 * CoverLoadListener bound to the view model then switches three status views and a left cover,
 * checking loadLayout and refreshLayout state to tell a load-more or refresh from a first load.
 */
package com.dz.business.store.ui.page

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.cover.listener.CoverLoadListener
import app.status.StatusInfo
import app.toast.ToastUtils
import app.ui.recycler.ExposureTracker
import com.dz.business.base.ui.BaseFragment
import com.dz.business.store.R
import com.dz.business.store.data.StoreRankData
import com.dz.business.store.databinding.StoreFragmentRankBinding
import com.dz.business.store.ui.component.RankBookTopComp
import com.dz.business.store.vm.StoreRankChildPageVM
import com.dz.foundation.network.requester.RequestException

class RankChannelFragment: BaseFragment<StoreFragmentRankBinding, StoreRankChildPageVM>() {

    /**
     * Preloaded data from the "rankChannelData" argument; when it is null, onFirstResume requests
     * rank info instead.
     */
    private var rankData: StoreRankData? = null
    /**
     * Created in initData and attached to rvRankList only when a list arrives while isLoading is
     * set by a refresh or a status change.
     */
    private var exposureHelper: ExposureTracker? = null

    override fun onFirstResume() {
        // With preloaded data, handleRankData gets it with true, the outer status view is hidden
        // at once and showLoading is called directly, so no first request is made.
        val data = rankData
        if (data != null) {
            mViewModel.handleRankData(data, true)
            mViewBinding.outStatusCom.visibility = View.GONE
            mViewModel.callback?.showLoading()
        } else {
            mViewModel.requestRankInfo()
        }

    }

    override fun initListeners() {
        // Missing arguments fall back to empty strings, so these view model fields are never set
        // to null here.
        mViewModel.channelId = arguments?.getString("rankChannelId") ?: ""
        mViewModel.channelPos = arguments?.getString("rankChannelPos") ?: ""
        mViewModel.channelName = arguments?.getString("rankChannelName") ?: ""
        rankData = arguments?.getSerializable("rankChannelData") as StoreRankData?
    }


    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        mViewModel.tabList.observe(lifecycleOwner) {
            // Each new tab list replaces all cells rather than appending to them.
            mViewBinding.rvLeftTab.clearCells()
            mViewBinding.rvLeftTab.addCells(it)
        }

        mViewModel.selectedTab.observe(lifecycleOwner) {
            // A null selection hides the top component with INVISIBLE, which keeps its space in
            // the layout.
            if (it == null) {
                mViewBinding.storeRankTopComp.visibility = View.INVISIBLE
            } else {
                mViewBinding.storeRankTopComp.visibility = View.VISIBLE
                mViewBinding.storeRankTopComp.bindData(it)
            }
        }

        mViewModel.refreshBookList.observe(this) {
            // refreshBookList replaces the whole list, while loadMoreBookList below only appends
            // to it.
            mViewBinding.rvRankList.clearCells()
            mViewBinding.rvRankList.addCells(it)
            // Clearing the flag here means the tracker is attached once per refresh or status
            // change, not on every list update.
            if (mViewModel.isLoading) {
                mViewModel.isLoading = false
                exposureHelper?.attachRecyclerView(mViewBinding.rvRankList)
            }
        }

        mViewModel.loadMoreBookList.observe(this) {
            mViewBinding.rvRankList.addCells(it)
        }
    }

    override fun initAdapter() {}

    override fun initLifecycleObservers() {}

    override fun onVisibleRefresh() {}

    override fun initData() {
        exposureHelper = ExposureTracker()

        // With item animators turned off, replacing all cells at once shows no change animations.
        mViewBinding.rvLeftTab.itemAnimator = null
        mViewBinding.rvRankList.itemAnimator = null


    }

    override fun initObservers() {

        mViewBinding.refreshLayout.setDzRefreshListener {
            // Setting isLoading makes the next refreshBookList delivery attach the exposure
            // tracker.
            mViewModel.isLoading = true
            mViewModel.requestRankInfo()
        }

        mViewBinding.loadLayout.setDzLoadMoreListener {
            // Passes false, while a status change passes true after resetting the paging fields.
            mViewModel.requestSubRankInfo(false)
        }

        mViewBinding.storeRankTopComp.setActionListener(object :
            RankBookTopComp.ActionListener {
            override fun onStatusChanged(newStatus: Int) {
                // The new status is stored as pageNum and lastIndexId is cleared before the
                // request, so the sub-rank list is fetched from its start.
                mViewModel.isLoading = true
                mViewModel.pageNum = newStatus
                mViewModel.lastIndexId = null
                mViewModel.requestSubRankInfo(true)
            }
        })

        // Switches the status views according to the view model's load states
        mViewModel.bindCallback(this, object : CoverLoadListener {
            override fun showLoading() {
                // During a load-more only the has-more flag is updated; otherwise the current list
                // decides between the empty message and scrolling back to the top.
                if (mViewBinding.loadLayout.isLoading) {
                    mViewBinding.loadLayout.setHasMore(mViewModel.hasMore)
                } else {
                    if (mViewModel.refreshBookList.value.isNullOrEmpty()) {
                        mViewBinding.innerStatusCom.bindData(StatusInfo().apply {
                            withState(1)
                            withOffset(1)
                            withIconRes(R.drawable.bbase_ic_empty_book)
                            withMessage("很抱歉，没有更多书籍了")
                        })
                    } else {
                        mViewBinding.rvRankList.scrollToPosition(0)
                        mViewBinding.innerStatusCom.bindData(StatusInfo().apply {
                            withState(4)
                        })
                        mViewBinding.loadLayout.setHasMore(mViewModel.hasMore)
                    }
                }

                mViewBinding.vLeftCover.visibility = View.GONE
                mViewBinding.outSubStatusCom.bindData(StatusInfo().apply {
                    withState(4)
                })
            }

            // Covers the left side with vLeftCover and blanks the inner status with a transparent
            // icon and an empty message.
            override fun setCoverVisible(visible: Boolean) {
                mViewBinding.outSubStatusCom.bindData(StatusInfo().apply {
                    withState(3)
                })
                mViewBinding.innerStatusCom.bindData(StatusInfo().apply {
                    withState(1)
                    withIconRes(R.color.common_transparent)
                    withMessage("")
                })
                mViewBinding.vLeftCover.visibility = View.VISIBLE
            }

            override fun onLoadError(error: RequestException, isLocal: Boolean) {
                // A failed load-more only resets loadLayout's has-more state; any other failure
                // shows the network-error status carrying the error.
                if (mViewBinding.loadLayout.isLoading) {
                    mViewBinding.loadLayout.resetHasMore()
                } else {
                    mViewBinding.innerStatusCom.bindData(StatusInfo().apply {
                        withState(2)
                        withOffset(1)
                        withIconRes(R.drawable.bbase_ic_net_error)
                        withError(error)
                    })
                }

                // Whatever the case, the left cover is removed again and the outer sub-status view
                // is set to the same state showLoading uses.
                mViewBinding.vLeftCover.visibility = View.GONE
                mViewBinding.outSubStatusCom.bindData(StatusInfo().apply {
                    withState(4)
                })
            }

            override fun onLoadingChanged(isLoading: Boolean) {
                // Only the end of loading changes outStatusCom; a start of loading does nothing
                // here.
                if (!isLoading) {
                    mViewBinding.outStatusCom.bindData(StatusInfo().apply {
                        withState(3)
                    })
                }
            }

            override fun onError(error: RequestException, isLocal: Boolean) {
                // Local errors leave the outer status view unchanged, but an active refresh is
                // still ended and the error message shown as a toast.
                if (!isLocal) {
                    mViewBinding.outStatusCom.bindData(StatusInfo().apply {
                        withState(2)
                        withError(error)
                    })
                }

                if (mViewBinding.refreshLayout.isRefreshing) {
                    ToastUtils.showToastIfNotEmpty(error.message)
                    mViewBinding.refreshLayout.finishRefresh()
                }
            }

            override fun onComplete() {
                // Ends any pull-to-refresh first, then updates has-more and picks the inner status
                // from refreshBookList with the same empty check that showLoading uses.
                if (mViewBinding.refreshLayout.isRefreshing) {
                    mViewBinding.refreshLayout.finishRefresh()
                }

                mViewBinding.loadLayout.setHasMore(mViewModel.hasMore)
                mViewBinding.outStatusCom.bindData(StatusInfo().apply {
                    withState(4)
                })
                if (mViewModel.refreshBookList.value.isNullOrEmpty()) {
                    mViewBinding.innerStatusCom.bindData(StatusInfo().apply {
                        withState(1)
                        withOffset(1)
                        withIconRes(R.drawable.bbase_ic_empty_book)
                        withMessage("很抱歉，没有更多书籍了")
                    })
                } else {
                    mViewBinding.innerStatusCom.bindData(StatusInfo().apply {
                        withState(4)
                    })
                }
            }

        })

    }

}
