/*
 * Lists the user's read records with paging, an empty state, and an edit mode for selecting and
 * deleting records. The ViewModel holds all state (loading, editMode, selectedRecords,
 * deleteSucceeded, hasMore). refresh(), run on resume outside edit mode and on each user info
 * change, posts refreshData, which replaces every cell. loadMore() posts loadMoreData, which
 * appends cells. refreshEditMode keeps the edit button, the delete bar and each item cell in step
 * with editMode. After a successful delete, the next list update leaves edit mode through
 * exitEditIfNeeded.
 */
package com.dz.business.shelf.ui.page

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.dz.business.base.main.MainMR
import com.dz.business.base.shelf.ShelfMR
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.shelf.R
import com.dz.business.shelf.data.UserReadRecordVo
import com.dz.business.shelf.databinding.ShelfReadRecordActivityBinding
import com.dz.business.shelf.ui.component.ReadRecordDeleteComp
import com.dz.business.shelf.ui.component.ReadRecordItemComp
import com.dz.business.shelf.vm.ReadRecordActivityVM
import com.dz.business.track.trace.SourceNode
import app.user.login.UserStateStore
import com.dz.business.track.trace.toSourceNode
import com.dz.business.track.trackProperties
import app.ui.recycler.RecyclerCell
import app.router.withDismissCallback
import app.base.component.event.EventSource

class ReadRecordActivity : BaseActivity<ShelfReadRecordActivityBinding, ReadRecordActivityVM>() {

    /**
     * Read from the intent in initObserver. Its origin is copied into every record built
     * afterwards.
     */
    private var sourceNode: SourceNode? = null

    override fun onLifecycleBound(owner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(owner, lifecycleTag)
        // Every user info emission reloads the list, even in edit mode.
        UserStateStore.get().observeUserInfo().observe(owner) {
            mViewModel.refresh()
        }
    }

    override fun createStatusComponent(): StatusComponent {
        return StatusComponent.create(this).apply {
            // Anchors the status view to the title bar, so loading and empty states are shown in
            // relation to it.
            anchorTo(this@ReadRecordActivity.mViewBinding.clTitle)
            setContentBackground(R.color.common_FFF8F8F8)
        }
    }

    override fun defaultBackPressed() {
        // While loading, back does nothing. In edit mode, back leaves edit mode instead of closing
        // the page.
        if (mViewModel.loading) {
            return
        }
        if (mViewModel.editMode) {
            refreshEditMode()
        } else {
            super.defaultBackPressed()
        }
    }

    override fun initObserver() {
        this.sourceNode = mViewModel.intent?.toSourceNode()
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        mViewModel.refreshData.observe(lifecycleOwner) {
            // A null or empty result clears the list, resets loading and deleteSucceeded, and
            // shows the empty state. Its tip closes this page and opens main. Both the edit button
            // and the delete bar are hidden.
            if (it.isNullOrEmpty()) {
                mViewBinding.rv.clearCells()
                mViewModel.loading = false
                mViewModel.deleteSucceeded = false
                mViewModel.delegate.apply {
                    showLoading()
                    withIconRes(R.drawable.bbase_ic_empty)
                    withMessage(resources.getString(R.string.shelf_no_read_record))
                    withTip(resources.getString(R.string.shelf_to_read))
                    withListener {
                        finish()
                        MainMR.getRouter().main().start()
                    }
                    post()
                }
                mViewBinding.tvEdit.visibility = View.GONE
                mViewBinding.readRecordDelete.visibility = View.GONE
            } else {
                mViewBinding.tvEdit.visibility = View.VISIBLE
                // A non-empty result replaces all cells and scrolls to the top. It then leaves
                // edit mode only if a delete has just succeeded.
                mViewBinding.rv.clearCells()
                mViewBinding.rv.addCells(buildRecordCells(it))
                mViewBinding.rv.scrollToPosition(0)
                exitEditIfNeeded()
                mViewBinding.dzRefreshLayout.setHasMore(mViewModel.hasMore)
            }
        }
        mViewModel.loadMoreData.observe(lifecycleOwner) {
            // A null page appends nothing, but hasMore is still applied.
            it?.let {
                mViewBinding.rv.addCells(buildRecordCells(it))
            }
            mViewBinding.dzRefreshLayout.setHasMore(mViewModel.hasMore)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!mViewModel.editMode) {
            mViewModel.refresh()
        }

    }

    override fun initPageComponent() {
        // With no item animator, the cells redraw without change animations when notifyDataChanged
        // runs after an edit toggle.
        mViewBinding.rv.itemAnimator = null
    }

    override fun initEvents() {
        mViewBinding.dzRefreshLayout.setDzLoadMoreListener {
            mViewModel.loadMore()
        }
        mViewBinding.tvTitle.onClickBackListener = {
            if (!mViewModel.loading) {
                finish()
            }
        }
        setClickListener(mViewBinding.tvEdit) {
            // The label is tracked before toggling, so it records the text shown at tap time.
            // Tracking happens even while loading.
            it.trackProperties(elementContent = mViewBinding.tvEdit.text.toString())
            if (!mViewModel.loading) {
                refreshEditMode()
            }
        }
        mViewBinding.readRecordDelete.setActionListener(object :
            ReadRecordDeleteComp.DeleteListener {
            override fun onDelete() {
                // With no selection, no confirmation dialog opens.
                if (mViewModel.selectedRecords.isEmpty()) {
                    return
                }
                val dialogIntent = ShelfMR.getRouter().readRecordDeleteDialog()
                dialogIntent.withDismissCallback {
                }
                // Confirming closes the dialog first and then asks the ViewModel to delete the
                // selected records.
                dialogIntent.onSure {
                    it.dismiss()
                    mViewModel.deleteReadRecord()
                }.start()
            }
        })
        EventSource.EventCallbacks.bindCallback(mViewModel, this, object : ReadRecordActivityVM.ReadRecordView {
            override fun setLoadMoreState(hasMore: Boolean) {
                // When the ViewModel reports no more data, the list is cleared, the edit button is
                // hidden and edit mode is left after a delete. hasMore on the refresh layout is
                // reset in either case.
                if (!hasMore) {
                    mViewBinding.rv.clearCells()
                    mViewBinding.tvEdit.visibility = View.GONE
                    exitEditIfNeeded()
                }
                mViewBinding.dzRefreshLayout.resetHasMore()
            }
        })
    }

    private fun refreshEditMode() {
        // Selection is cleared and the count is reset to 0 on both entering and leaving edit mode.
        mViewModel.toggleEditMode()
        mViewModel.clearSelection()
        mViewBinding.readRecordDelete.showSelectedCount(0)
        if (mViewModel.editMode) {
            mViewBinding.tvEdit.text = resources.getString(R.string.shelf_exit_edit)
            mViewBinding.readRecordDelete.visibility = View.VISIBLE
            mViewBinding.tvEdit.setTextColor(ContextCompat.getColor(this, R.color.common_60_000000))
        } else {
            mViewBinding.tvEdit.text = resources.getString(R.string.shelf_edit)
            mViewBinding.tvEdit.setTextColor(ContextCompat.getColor(this, R.color.common_100_000000))
            mViewBinding.readRecordDelete.visibility = View.GONE
        }
        // Only ReadRecordItemComp cells are cast to UserReadRecordVo. Each one takes the new
        // editMode and is deselected, then one notify redraws them all.
        for (cell in mViewBinding.rv.allCells) {
            if (cell.viewClass == ReadRecordItemComp::class.java) {
                with(cell.data as UserReadRecordVo) {
                    editMode = mViewModel.editMode
                    isSelected = false
                }
            }
        }
        mViewBinding.rv.notifyDataChanged()
    }

    private fun buildRecordCells(records: List<UserReadRecordVo>): List<RecyclerCell<*>> {
        val cells = mutableListOf<RecyclerCell<*>>()
        // contentPosition continues after the cells already in the list, so a load-more page
        // gets positions after the first page.
        val start = mViewBinding.rv.allCells.count { it.viewClass == ReadRecordItemComp::class.java }
        // Example: with 20 record cells present and a page of 3, the positions are "20", "21" and
        // "22". A refresh clears the cells first, so its positions start at "0".
        records.forEachIndexed { index, vo ->
            vo.contentPosition = (start + index).toString()
            vo.mOrigin = sourceNode?.origin
            cells.add(createRecordCell(vo))
        }
        return cells
    }

    private fun createRecordCell(vo: UserReadRecordVo): RecyclerCell<UserReadRecordVo> {
        return RecyclerCell<UserReadRecordVo>().apply {
            viewClass = ReadRecordItemComp::class.java
            data = vo
            actionListener = object : ReadRecordItemComp.ItemActionListener {
                // The ViewModel updates the selection first, so the delete bar shows the count
                // after the change.
                override fun onSelectChanged(data: UserReadRecordVo) {
                    mViewModel.updateSelection(data)
                    mViewBinding.readRecordDelete.showSelectedCount(mViewModel.selectedRecords.size)
                }
            }
        }
    }

    private fun exitEditIfNeeded() {
        // The flag is cleared before toggling, so each successful delete leaves edit mode only
        // once.
        if (mViewModel.deleteSucceeded && mViewModel.editMode) {
            mViewModel.deleteSucceeded = false
            refreshEditMode()
        }
    }
}
