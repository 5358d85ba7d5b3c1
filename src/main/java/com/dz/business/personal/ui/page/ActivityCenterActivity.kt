/*
 * Lists activity-center entries in a refreshable recycler and reports their exposures and clicks.
 * The view model's activity list feeds onActivitiesLoaded, which either rebuilds one cell per
 * entry or shows an empty status. Its message stream shows a toast and stops the refresh
 * indicators. Each cell's listener debounces clicks, then sends a click event, saves a source node
 * and routes to the entry's action. Exposures are sent once per activity id, tracked in exposedIds
 * for the life of the page.
 */
package com.dz.business.personal.ui.page

import androidx.lifecycle.LifecycleOwner
import app.ui.recycler.RecyclerCell
import app.tabbar.EventTracker
import com.dz.business.track.trace.RouteBeanProvider
import com.dz.business.track.trace.SourceNodeBuilder
import app.toast.ToastUtils
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.personal.R
import com.dz.business.personal.data.Activity
import com.dz.business.personal.databinding.PersonalActivityCenterActivityBinding
import com.dz.business.personal.ui.component.ActivityCenterItemComp
import com.dz.business.personal.vm.ActivityCenterActivityVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.router.SchemeRouter

/**
 * @desc：活动中心页面
 */
class ActivityCenterActivity :
    BaseActivity<PersonalActivityCenterActivityBinding, ActivityCenterActivityVM>() {

    /**
     * Holds the time in milliseconds of the last accepted click. With clickInterval at 500, clicks
     * at 1000 and 1300 ms accept only the first, and a click at 1600 is accepted because 600 ms
     * have passed since 1000.
     */
    private var lastClickTime = 0L
    private val clickInterval = 500
    /**
     * Holds the ids already reported as exposed. The set is never cleared, so a refresh does not
     * re-report items seen before, and a null id also counts as one entry.
     */
    private var exposedIds: MutableSet<String?> = mutableSetOf()

    override fun createStatusComponent(): StatusComponent {
        return StatusComponent.create(this).apply {
            anchorTo(this@ActivityCenterActivity.mViewBinding.tvTitle)
            setContentBackground(R.color.common_FFF8F8F8)
        }
    }

    /**
     * The initial load passes false; the pull-to-refresh listener in initEvents passes true.
     */
    override fun initObserver() {
        viewModel.refreshData(false)
    }

    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        viewModel.activityListData.observe(lifecycleOwner) {
            onActivitiesLoaded(it)
        }
        viewModel.messageData.observe(lifecycleOwner) {
            onMessageReceived(it)
        }
    }

    override fun initPageComponent() {
        // Disables the recycler's item animator, so cell changes apply without animation.
        mViewBinding.rv.itemAnimator = null
    }

    override fun initEvents() {
        mViewBinding.refreshLayout.setWhenDataNotFullShowFooter(true)
        mViewBinding.refreshLayout.setDzRefreshListener { viewModel.refreshData(true) }
    }

    private fun onActivitiesLoaded(activities: List<Activity>?) {
        mViewBinding.refreshLayout.finishRefresh()
        // A non-empty list replaces all cells and marks that there is no more to load. A null or
        // empty list clears the cells and shows the empty icon and message through the view
        // model's status delegate.
        if (!activities.isNullOrEmpty()) {
            mViewBinding.rv.clearCells()
            val mutableList1 = buildItems(activities)
            mViewBinding.rv.addCells(mutableList1)
            mViewBinding.refreshLayout.setHasMoreNullable(false)
        } else {
            mViewBinding.rv.clearCells()
            val statusComponent = viewModel.getDelegate()
            statusComponent.showLoading();
            statusComponent.withIconRes(R.drawable.bbase_ic_empty)
            statusComponent.withMessage(resources.getString(R.string.personal_no_more_events))
            statusComponent.post()
            mViewBinding.refreshLayout.finishLoadMore()
        }
    }

    private fun onMessageReceived(data: String?) {
        data?.let {
            ToastUtils.showToastIfNotEmpty(it)
        }
        // Always ends the refresh and load-more indicators, even when there is no message to toast.
        mViewBinding.refreshLayout.finishRefresh()
        mViewBinding.refreshLayout.finishLoadMore()
    }

    private fun buildItems(list: List<Activity>): MutableList<RecyclerCell<*>> {
        val items = mutableListOf<RecyclerCell<*>>()
        for (i in list.indices) {
            // Writes each activity's list index into it as a string (0, 1, 2 and so on).
            // reportSourceNode later copies this value into columnPos.
            list[i].columnPosition = i.toString()
            items.add(buildItem(list[i]))
        }
        return items
    }

    private fun buildItem(data: Activity): RecyclerCell<*> {
        val item = RecyclerCell<Activity>()
        item.setViewClass(ActivityCenterItemComp::class.java)
        item.data = data
        item.setActionListener3(object : ActivityCenterItemComp.ActionListener {
            override fun onItemClick(activity: Activity?) {
                val now = System.currentTimeMillis()
                // Tracking and saving the source node run before routing to the action. A
                // debounced click skips all three.
                if (now - lastClickTime > clickInterval) {
                    lastClickTime = now
                    trackItemClick(activity)
                    reportSourceNode(activity)
                    SchemeRouter.routeTo(activity?.action)
                }
            }

            override fun onItemShown(activity: Activity?) {
                trackItemExposure(activity)
            }
        })
        return item
    }

    private fun tryMarkExposed(id: String?): Boolean {
        // Returns true and records the id only the first time it is seen; later calls with the
        // same id return false.
        return if (exposedIds.isNotEmpty() && exposedIds.contains(id)) {
            false
        } else {
            exposedIds.add(id)
            true
        }
    }

    private fun trackItemClick(item: Activity?) {
        trackPosition(item, 2)
    }

    private fun trackItemExposure(item: Activity?) {
        if (tryMarkExposed(item?.activityId)) {
            trackPosition(item, 1)
        }
    }

    /**
     * Item点击/曝光埋点，action：1 曝光，2 点击
     */
    private fun trackPosition(item: Activity?, action: Int) {
        if (item != null) {
            val te = DzTrackEvents.instance.getPositionActionEvent().setAction(action).setActivityId(item.activityId)
                .setOtypeId(item.otypeId)
            te.setTacticInfo(item.userTacticVo)
            val te2 = te.setTitle(item.title)
            te2.parseScheme(item.action)
            te2.track()
            // The recorded flag is 1 for an exposure and 0 for a click. A null item sends nothing
            // to either tracker.
            EventTracker.Companion.instance.proxy?.recordEvent(
                item.otypeId,
                item.activityId,
                if (action == 1) 1 else 0
            )
        }
    }

    private fun reportSourceNode(item: Activity?) {
        val sn: SourceNode? = viewModel.intent?.let { SourceNodeBuilder.build(it) }
        if (item != null) {
            val node = SourceNode().apply {
                // Origin comes from the source node built from the view model's intent. It falls
                // back to grzx when there is no intent or no origin. A null id, title or action
                // becomes an empty string.
                origin = sn?.origin?.let { it } ?: "grzx"
                channelId = "activity_center"
                channelName = "活动中心页"
                columnId = item.activityId ?: ""
                columnName = item.title ?: ""
                columnPos = item.columnPosition
                contentType =
                    SchemeRouter.getContentType(item.action ?: "") ?: ""
            }
            RouteBeanProvider.save(node)
        }
    }
}
