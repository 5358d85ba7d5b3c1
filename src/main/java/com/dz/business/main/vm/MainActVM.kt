/*
 * Holds state for the main page. It requests home dialog data and publishes it through
 * homeDialogLiveData. onHomeDialogInfo hands that data to HomeDialogManager, and showPendingDialog
 * then shows queued dialogs unless dialogBlocked is set. It also builds the bottom tab list once,
 * dropping tabs whose module gives no fragment, and maps the intent's selectedTab to a position in
 * that filtered list.
 */
package com.dz.business.main.vm

import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.fragment.FragmentHost
import app.livedata.StateLiveData
import app.network.addPageId
import app.network.request
import app.user.login.LoginPage
import app.service.DeviceService
import app.shelf.edit.EditBookController
import app.red.dot.RedDotPage
import app.tabbar.TabBarApi
import app.base.host.MainNavigator
import business.main.network.MainApi
import com.dz.business.base.main.intent.MainIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.main.R
import com.dz.business.main.data.HomeDialogInfoBean
import com.dz.business.main.util.HomeDialogManager
import com.dz.foundation.ui.view.navigation.BottomBarLayout

class MainActVM : PageVM<MainIntent>() {

    /** 是否为强制更新 */
    var isForceUpdate: Boolean = false

    val homeDialogLiveData = StateLiveData<HomeDialogInfoBean>()

    var isReady = false

    private val tabList = ArrayList<BottomBarLayout.TabItemBean>()

    fun getHomeDialogInfo() {
        val request = MainApi.holder.createApi().homeDialog
        request.setLaunchInfo()
        request.addPageId(pageId)
        // Only a successful response updates the LiveData and the hot start interval. Failures are
        // ignored.
        request.request {
            if (it.isSuccess) {
                homeDialogLiveData.value = it.data
                it.data?.let { data -> setHotStartInterval(data) }
            }
        }
        request.execute()
    }

    private fun setHotStartInterval(dialogInfo: HomeDialogInfoBean) {
        dialogInfo.hotStartInterval?.let { DeviceService.instance.setHotStartInterval(it.toInt()) }
    }

    /**
     * Rebuilds the dialog queue first, then updates the force flag and the pendant.
     */
    fun onHomeDialogInfo(dialogInfo: HomeDialogInfoBean?) {
        if (dialogInfo == null) return
        HomeDialogManager.cacheDialogs(dialogInfo)
        if (dialogInfo.versionUpdateVo != null) {
            // isForceUpdate changes only when version data is present; otherwise it keeps its
            // previous value. Only the value 1 counts as forced.
            isForceUpdate = dialogInfo.versionUpdateVo?.isForceUpdate == 1
        }
        if (dialogInfo.pendantActivity != null) {
            // 悬浮挂件
            TabBarApi.get().operationBean.post(dialogInfo.pendantActivity)
        }
    }

    /** 按 Tab 名称取对应页面，模块不存在时为 null */
    fun createTabFragment(tabName: String): Fragment? {
        return when (tabName) {
            "category" -> FragmentHost.companion.proxy?.fragment
            "shelf" -> EditBookController.companion.controller?.fragment
            "store" -> RedDotPage.companion.page?.fragment
            "personal" -> LoginPage.companion.page?.loginFragment
            "welfare" -> MainNavigator.HOLDER.navigator?.fragment
            else -> null
        }
    }

    /**
     * Builds a new list on each read, holding the fragments of the cached tab beans.
     */
    val tabFragments: List<Fragment> get() = getFragments()

    // 首页深链是否已处理
    var initialized = false

    fun getFragments(): List<Fragment> {
        val list = ArrayList<Fragment>()
        for (tabBean in getTabBeans()) {
            list.add(tabBean.tab_fragment)
        }
        return list
    }

    /** 路由指定的 Tab 下标，未指定或未匹配时为 0 */
    fun getSelectedTabIndex(): Int {
        val intent = getIntent()
        var index = 0
        if (intent != null) {
            val selectedTab = intent.selectedTab
            val tabBeans = getTabBeans()
            // Indexes refer to the filtered list, so if shelf has no fragment, store becomes 0. If
            // several tabs match, the last one wins.
            for (i in 0 until tabBeans.size) {
                if (TextUtils.equals(tabBeans[i].tabName, selectedTab)) {
                    index = i
                }
            }
        }
        return index
    }

    /** 底部 Tab 数据，首次调用时创建，缺少页面的 Tab 不加入 */
    fun getTabBeans(): ArrayList<BottomBarLayout.TabItemBean> {
        // The internal list itself is returned and reused. If no tab got a fragment, it stays
        // empty and the build runs again on the next call.
        if (tabList.size > 0) {
            return tabList
        }
        val tabTexts = arrayOf("书架", "书城", "分类", "我的")
        val tabNames = arrayOf("shelf", "store", "category", "personal")
        val selectedIcons = intArrayOf(
            R.drawable.main_ic_bookshelf_selected, R.drawable.main_ic_bookstore_selected,
            R.drawable.main_ic_kinds_selected, R.drawable.main_ic_personal_selected
        )
        val normalIcons = intArrayOf(
            R.drawable.main_ic_bookshelf_normal, R.drawable.main_ic_bookstore_normal,
            R.drawable.main_ic_kinds_normal, R.drawable.main_ic_personal_normal
        )
        val selectedColor = R.color.common_FF7238
        val unselectedColor = R.color.common_30_000000_60_ffffff
        // The four arrays share index i, so they must keep the same order and length.
        for (i in 0 until 4) {
            val fragment = createTabFragment(tabNames[i])
            if (fragment != null) {
                val tabBean = BottomBarLayout.TabItemBean()
                tabBean.tabText = tabTexts[i]
                tabBean.tabName = tabNames[i]
                tabBean.bigIcon = false
                tabBean.tab_fragment = fragment
                tabBean.text_color_selected = selectedColor
                tabBean.text_color_unselected = unselectedColor
                tabBean.icon_res_selected = selectedIcons[i]
                tabBean.icon_res_unselected = normalIcons[i]
                tabList.add(tabBean)
            }
        }
        return tabList
    }

    // 为 true 时不展示首页弹窗
    var dialogBlocked = false

    // 是否已开始展示首页弹窗
    var dialogHandled = false

    // 可展示且未被拦截时展示下一个首页弹窗
    fun showPendingDialog() {
        if (!HomeDialogManager.canShowDialog()) return
        if (dialogBlocked) return
        // Set before showing, even when the queue turns out to be empty.
        dialogHandled = true
        HomeDialogManager.showNextDialog()
    }

}
