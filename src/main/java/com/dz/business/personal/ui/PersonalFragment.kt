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

    override fun subscribeEvent(
        lifecycleOwner: LifecycleOwner,
        lifecycleTag: String
    ) {
        super.subscribeEvent(lifecycleOwner, lifecycleTag)
        // Profile and unread-count changes both redraw the page; the observers are tied to
        // lifecycleOwner and stop with it.
        UserStateStore.createStore()
            .observeProfile()
            .observe(lifecycleOwner) { refreshContent() }
        UserStateStore.createStore()
            .observeUnreadCount()
            .observe(lifecycleOwner) { refreshContent() }
    }

    override fun initData() {
        getViewModel().refresh()
        setTitle("我的")
        setPageName("personal")
    }


    override fun initView() {
        refreshContent()
    }

    override fun initListener() {
        getBinding().refreshLayout.setRefreshHeader(
            DzRefreshPersonalHeader(requireContext())
        )
        // Pull-to-refresh passes true, unlike the default-argument call made in onResume.
        getBinding().refreshLayout.setDzRefreshListener {
            getViewModel().requestUserInfo(true)
        }
        registerClickAction(getBinding().itemSettingSystem){
            PersonalMR.instance().setting().start()
        }
        registerClickAction(getBinding().itemSettingAccount){
            PersonalMR.instance().accountSecurity().start()
        }
        registerClickAction(getBinding().itemSettingCustomerService){
            // The customer service URL is read from BaseKv at click time, so the latest stored
            // value is used.
            PersonalMR.instance().onlineService().apply {
                url = BaseKv.customerUrl
            }.start()
        }
        registerClickAction(getBinding().itemSettingAboutUs){
            PersonalMR.instance().aboutUs().start()
        }
    }


    override fun subscribeObserver(lifecycleOwner: LifecycleOwner) {
        super.subscribeObserver(lifecycleOwner)
        // Any loading emission ends the load-more state, whatever its value.
        getViewModel().loading.observe(lifecycleOwner){
            getBinding().refreshLayout.finishLoadMore()
        }
        getViewModel().loaded.observe(lifecycleOwner){
            // Content is redrawn only when loading reports true.
            if (it) {
                refreshContent()
            }
        }
    }

    /**
     * The page view is tracked and user info requested on every resume, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        // pv 事件埋点
        trackPageView()
        // 刷新数据
        getViewModel().requestUserInfo()
    }

    fun trackPageView() {
        DzTrackEvents.voiceErrorEvent.hivePvEvent.run {
            setPType("personal")
            track()
        }
    }

    /**
     * Observers, loaded results and initView all end here; the body is currently empty.
     */
    open fun refreshContent() {
    }


}
