/*
 * Shows the personal page and keeps it current by routing every update signal into refreshContent,
 * which is empty here. Those signals are the profile and unread-count observers, a true value from
 * the view model's loaded flag, and the initial view setup. Data is requested in initData, again
 * on every onResume, which also sends a page-view event, and on pull-to-refresh, where getUserInfo
 * is passed true. Any value emitted by the view model's loading source ends both the refresh and
 * the load-more animations.
 */
package com.dz.business.personal.ui

import androidx.lifecycle.LifecycleOwner
import app.kv.data.BaseKv
import app.user.login.UserStateStore
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.ui.BaseFragment
import com.dz.business.personal.databinding.PersonalFragmentBinding
import com.dz.business.personal.vm.PersonalVM
import com.dz.business.track.events.DzTrackEvents
import com.dz.foundation.ui.view.refresh.DzRefreshPersonalHeader

class PersonalFragment :
    BaseFragment<PersonalFragmentBinding, PersonalVM>() {

    override fun initLifecycleObservers() {}

    override fun initAdapter() {}

    override fun initObservers() {}

    override fun onVisibleRefresh() {}

    override fun onLifecycleBound(
        lifecycleOwner: LifecycleOwner,
        lifecycleTag: String
    ) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // Both observers are bound to the given lifecycleOwner, so they stop with it; any change
        // of profile or unread count triggers refreshContent.
        UserStateStore.get()
            .observeProfile()
            .observe(lifecycleOwner) { refreshContent() }
        UserStateStore.get()
            .observeUnreadCount()
            .observe(lifecycleOwner) { refreshContent() }
    }

    override fun initData() {
        mViewModel.refresh()
        setTitle("我的")
        setPageName("personal")
    }


    override fun initView() {
        super.initView()
        refreshContent()
    }

    override fun initListeners() {
        mViewBinding.refreshLayout.setRefreshHeader(
            DzRefreshPersonalHeader(requireContext())
        )
        mViewBinding.refreshLayout.setDzRefreshListener {
            // Passes true here, unlike the argument-less call made in onResume.
            mViewModel.getUserInfo(true)
        }
        setClickListener(mViewBinding.itemSettingSystem){
            PersonalMR.instance().setting().start()
        }
        setClickListener(mViewBinding.itemSettingAccount){
            PersonalMR.instance().accountSecurity().start()
        }
        setClickListener(mViewBinding.itemSettingCustomerService){
            // Sets the route's url from the stored customer-service value before starting it.
            PersonalMR.instance().onlineService().apply {
                url = BaseKv.customerUrl
            }.start()
        }
        setClickListener(mViewBinding.itemSettingAboutUs){
            PersonalMR.instance().aboutUs().start()
        }
    }


    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)
        // Runs for whatever value is emitted, so both indicators are stopped each time loading
        // changes.
        mViewModel.loading.observe(lifecycleOwner){
            mViewBinding.refreshLayout.finishRefresh()
            mViewBinding.refreshLayout.finishLoadMore()
        }
        mViewModel.loaded.observe(lifecycleOwner){
            // Only a true value refreshes the content; false emissions are ignored.
            if (it) {
                refreshContent()
            }
        }
    }

    /**
     * Runs on every return to the page, so the page-view event and the user-info fetch repeat each
     * time.
     */
    override fun onResume() {
        super.onResume()
        // pv 事件埋点
        trackPageView()
        // 刷新数据
        mViewModel.getUserInfo()
    }

    fun trackPageView() {
        DzTrackEvents.instance.getHivePvEvent().run {
            setPType("personal")
            track()
        }
    }

    open fun refreshContent() {
    }


}
