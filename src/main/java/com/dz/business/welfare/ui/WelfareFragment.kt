/*
 * Hosts the welfare page: a view model loads WelfareData, and attachLifecycle observes it and
 * routes each non-null result either to a full bind of every section or to a partial bind chosen
 * by the data's refreshActionType. Several shared state hosts only set pending fields (action
 * type, notification check, widget request, marketing action), and onResume consumes them in a
 * fixed order, reloading first and then firing or resetting each one once. The refresh layout is
 * ended by both the data observer and the load-finished observer. A popup from the first bound
 * data is shown at most once per fragment instance.
 */
package com.dz.business.welfare.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.ad.state.marketing.MarketingWebHost
import app.base.host.StateHost
import app.domain.PageUrls
import app.notify.NotificationHelper
import app.user.login.UserStateStore
import app.welfare.WelfareKv
import com.dz.business.base.bcommon.MarketingDialogManager
import com.dz.business.base.ui.BaseFragment
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.base.web.WebMR
import com.dz.business.track.trace.SourceNode
import com.dz.business.welfare.data.DailyItem
import com.dz.business.welfare.data.Pendant
import com.dz.business.welfare.data.WelfareData
import com.dz.business.welfare.databinding.WelfareFragmentBinding
import com.dz.business.welfare.ui.component.WelfareTitleBarComp
import com.dz.business.welfare.ui.widget.AppWidgetHelper
import com.dz.business.welfare.ui.widget.Book4x1Widget
import com.dz.business.welfare.vm.WelfareVM
import com.dz.foundation.ui.view.refresh.DzRefreshWelfareHeader
import com.dz.platform.common.router.SchemeRouter

class WelfareFragment : BaseFragment<WelfareFragmentBinding, WelfareVM>() {


    /**
     * Anchors the status component to the title bar so loading and error states are placed
     * relative to it.
     */
    override fun createStatusComponent(): StatusComponent {
        return StatusComponent.create(this).apply {
            anchorTo(this@WelfareFragment.mViewBinding.titleBar)
        }

    }

    // 悬浮窗是否待弹出（只弹出一次）
    private var popupPending = true

    /**
     * A null result changes nothing, so initialLoad stays true and the next onResume still
     * requests a first load. A refreshActionType of 0 rebinds every section; any other value, for
     * example 15, rebinds only the sections chosen in bindWelfareDataByType.
     */
    private fun onWelfareDataLoaded(data: WelfareData?) {
        if (data != null) {
            initialLoad = false
            welfareData = data
            if (data.refreshActionType == 0) {
                bindWelfareData(data)
            } else {
                bindWelfareDataByType(data.refreshActionType, data)
            }
        }
    }

    /**
     * contentType falls back to an empty string both when the pendant has no action and when
     * SchemeRouter cannot parse a type from it.
     */
    private fun showPopupWindow(pendant: Pendant) {
        val node = SourceNode().apply {
            origin = "welfare_page"
            channelId = "welfare_tc"
            channelName = "福利页弹窗"
            contentType = SchemeRouter.getParseType(pendant.action ?: "") ?: ""
        }
        MarketingDialogManager.doShowMarketingDialog(requireActivity(), pendant.toMarketingBean(), node, null, null)
    }

    override fun initData() {
    }

    override fun initAdapter() {
    }

    override fun initObservers() {
    }

    override fun initLifecycleObservers() {
    }

    override fun onVisibleRefresh() {
    }

    /**
     * The reload reads pendingActionType before it is reset to 0, so an action type set by the
     * unreadCount observer drives exactly one reload.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.loadWelfareInfo(requireActivity(), pendingActionType, initialLoad)

        pendingActionType = 0

        // 通知提示
        if (pendingPushCheck) {
            pendingPushCheck = false
            // Only the first permanent item with actionType 22 raises a notification. The return
            // leaves onResume at once, so the widget request and pendingAction below are skipped
            // on that resume and stay pending. The check uses the last bound welfareData, which is
            // null until data first arrives.
            welfareData?.permanent?.items?.forEach {
                if (it.actionType == 22) {
                    NotificationHelper.showWelfareNotification(
                        requireActivity(),
                        it.pushInfo.title,
                        it.pushInfo.body
                    )
                    return
                }
            }
        }

        // 请求添加桌面小组件
        if (pendingWidgetUpdate) {
            pendingWidgetUpdate = false
            // The widget flag is cleared even when widgetBookId is empty, so no pin request is
            // retried later.
            if (WelfareKv.widgetBookId.isNotEmpty()) {
                activity?.let {
                    AppWidgetHelper.widgetId = 1
                    AppWidgetHelper.requestPinWidget(it, Book4x1Widget::class.java)
                }
            }
        }

        // pendingAction runs at most once and is then dropped; a later value from MarketingWebHost
        // replaces any action that has not run yet.
        pendingAction?.invoke()
        pendingAction = null
    }

    /**
     * pendingActionType, pendingPushCheck and pendingWidgetUpdate are written only by observers in
     * attachLifecycle and are read and reset in onResume.
     */
    private var pendingActionType = 0
    private var pendingPushCheck = false
    private var pendingWidgetUpdate = false

    //第一次加载
    private var initialLoad = true

    private var pendingAction: (() -> Unit)? = null
    /**
     * Holds the last non-null data, kept for the notification lookup in onResume.
     */
    private var welfareData: WelfareData? = null
    /**
     * The StateHost observers are bound to this fragment's own lifecycle, while the others use the
     * lifecycleOwner passed in.
     */
    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        // Both observers end the refresh and load-more, whether or not data arrived.
        mViewModel.welfareData.observe(lifecycleOwner) { data ->
            onWelfareDataLoaded(data)
            mViewBinding.refreshLayout.finishRefresh()
            mViewBinding.refreshLayout.finishLoadMore()
        }
        mViewModel.loadFinished.observe(lifecycleOwner) {
            mViewBinding.refreshLayout.finishRefresh()
            mViewBinding.refreshLayout.finishLoadMore()
        }
        // 按操作类型刷新福利数据
        StateHost.HOLDER.resolveHost().totalCount.observe(this) { bean ->
            mViewModel.loadWelfareInfo(requireActivity(), bean, false)
        }

        // Any change to user info reloads with action type 0, which leads to a full rebind.
        UserStateStore.get().observeUserInfo().observe(lifecycleOwner) { user ->
            mViewModel.loadWelfareInfo(requireActivity(), 0, false)
        }

        //待刷新的操作类型

            StateHost.HOLDER.resolveHost().unreadCount.observe(this) {
                // Only stored here; it takes effect on the next onResume reload.
                pendingActionType = it
            }

        //通知
            StateHost.HOLDER.resolveHost().isVisible().observe(this) {
                pendingPushCheck =  it
            }

        //小组件
            StateHost.HOLDER.resolveHost().isRefreshing().observe(this) {
                pendingWidgetUpdate = it
            }

        MarketingWebHost.instance.pendingAction.observe(lifecycleOwner) {
            pendingAction = it
        }
        }


    /**
     * 绑定福利数据到界面
     */
    private fun bindWelfareData(data: WelfareData) {
        // 签到组件
        if (data.sign != null&& data.sign.items!!.size > 0) {
            mViewBinding.signIn.onDataChanged(data.sign)
            mViewBinding.signIn.setVisibility(View.VISIBLE)
        } else {
            mViewBinding.signIn.setVisibility(View.GONE)
        }
        //新手福利组件
        if (data.newUser != null && data.newUser.items.size > 0) {
            mViewBinding.newUserWelfare.bindData(data.newUser)
            mViewBinding.newUserWelfare.setVisibility(View.VISIBLE)
        } else {
            mViewBinding.newUserWelfare.setVisibility(View.GONE)
        }

        // 每日任务组件
        if (data.daily != null && data.daily.items.size > 0) {
            mViewBinding.everydayTask.bindData(data.daily)
            mViewBinding.everydayTask.setVisibility(View.VISIBLE)
        } else {
            mViewBinding.everydayTask.setVisibility(View.GONE)
        }

        // 永久任务组件
        if (data.permanent != null && data.permanent.items.size > 0) {
            mViewBinding.achievementTask.bindData(data.permanent)
            mViewBinding.achievementTask.setVisibility(View.VISIBLE)
        } else {
            mViewBinding.achievementTask.setVisibility(View.GONE)
        }

        // 悬浮挂件组件
        if (data.pendant != null) {
            mViewBinding.pendant.onDataChanged(data.pendant)
            mViewBinding.pendant.setVisibility(View.VISIBLE)
        } else {
            mViewBinding.pendant.setVisibility(View.GONE)
        }
        // 弹出悬浮窗（只弹一次）
        if (popupPending) {
            popupPending = false
            data.popupWindow?.let { showPopupWindow(it) }
        }
    }

    /**
     * 根据操作类型更新对应的UI组件数据
     */
    private fun bindWelfareDataByType(actionType: Int, data: WelfareData) {
        val newUser = data.newUser
        val daily = data.daily
        when {
            actionType in 1..7 -> { // 签到类(1-7)
                if (data.sign != null&& data.sign.items!!.size > 0) {
                    mViewBinding.signIn.onDataChanged(data.sign)
                    mViewBinding.signIn.setVisibility(View.VISIBLE)
                } else {
                    mViewBinding.signIn.setVisibility(View.GONE)
                }

            }
            actionType in 8..13 -> { // 新手福利类(8-13)
                if (newUser != null && newUser.items.size > 0) {
                    mViewBinding.newUserWelfare.bindData(newUser)
                    mViewBinding.newUserWelfare.setVisibility(View.VISIBLE)
                } else {
                    mViewBinding.newUserWelfare.setVisibility(View.GONE)
                }
                if (actionType == 13){
                    if (daily != null && daily.items.size > 0) {
                        mViewBinding.everydayTask.bindData(daily)
                        mViewBinding.everydayTask.setVisibility(View.VISIBLE)
                    } else {
                        mViewBinding.everydayTask.setVisibility(View.GONE)
                    }
                }
            }
            actionType in 14..18 -> { // 每日任务类(14-18)
                if (daily != null && daily.items.size > 0) {
                    mViewBinding.everydayTask.bindData(daily)
                    mViewBinding.everydayTask.setVisibility(View.VISIBLE)
                } else {
                    mViewBinding.everydayTask.setVisibility(View.GONE)
                }
                // When a new-user item with actionType 13 has a status other than 0, the section
                // is left as it was rather than hidden. It is hidden only when the new-user data
                // is null or empty.
                if (actionType == 17){
                    if (newUser != null&& newUser.items.size > 0) {
                        // 只看第一个操作类型为13的条目
                        for (item: DailyItem in newUser.items) {
                            if (item.actionType == 13) {
                                if (item.status == 0) {
                                    mViewBinding.newUserWelfare.bindData(newUser)
                                    mViewBinding.newUserWelfare.setVisibility(View.VISIBLE)
                                }
                                break
                            }
                        }
                    } else {
                        mViewBinding.newUserWelfare.setVisibility(View.GONE)
                    }
                }
            }
            actionType in 19..22 -> { // 永久任务类(19-22)
                if (data.permanent != null && data.permanent.items.size > 0) {
                    mViewBinding.achievementTask.bindData(data.permanent)
                    mViewBinding.achievementTask.setVisibility(View.VISIBLE)
                } else {
                    mViewBinding.achievementTask.setVisibility(View.GONE)
                }
            }

            else -> { //全部刷新
                bindWelfareData(data)
            }
        }
    }


    @SuppressLint("NewApi")
    override fun initListeners() {
        // A pull-to-refresh requests a full reload; finishing the refresh animation is left to the
        // welfareData and loadFinished observers.
        mViewBinding.run {
            // 设置自定义刷新头部
            refreshLayout.setRefreshHeader(DzRefreshWelfareHeader(requireContext()))
            // 设置刷新监听
            refreshLayout.setDzRefreshListener {
                // 加载福利数据
                mViewModel.loadWelfareInfo(requireActivity(), 0, false)
            }
            titleBar.mActionListener = (object : WelfareTitleBarComp.ActionListener {
                override fun onBackClick() {
                    activity?.finish()
                }

                // Opens the sign rule page from PageUrls.signRuleUrl in the in-app web view.
                override fun onRuleClick() {
                    val intent = WebMR.instance.webViewPage()
                    intent.url = PageUrls.signRuleUrl
                    intent.start()
                }
            })

            // Returning false leaves long clicks on the root unconsumed, so they keep propagating.
            root.setOnLongClickListener {
                false
            }
        }
    }
}
