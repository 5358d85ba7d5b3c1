/*
 * Loads the rank home data once and builds one RankChannelFragment per channel in the response,
 * putting the channel id, position and title in its arguments. The fragment list and
 * channelLiveData are filled together on success, and selectedIndex marks the channel flagged as
 * default. The page state moves from loading to the custom content, or to an error only while no
 * fragments exist.
 */
package com.dz.business.store.vm

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.network.RequestHelper
import com.dz.business.base.store.intent.RankIntent
import com.dz.business.base.vm.PageVM
import com.dz.business.store.data.BankChannelVo
import com.dz.business.store.network.StoreNetWork
import com.dz.business.store.ui.page.RankChannelFragment

class StoreRankVM : PageVM<RankIntent>() {
    /**
     * Index of the last channel flagged default, or 0 if none is.
     */
    var selectedIndex = 0//默认选中位置
    val channelLiveData = MutableLiveData<List<BankChannelVo>>()
    val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * 请求榜单初始化分类数据, 此处数据仅初始化使用
     */
    fun requestRankInfo() {
        // Built fragments mean the data is already loaded, so a repeat call sends no request.
        if (fragments.isNotEmpty()) return

        val request = StoreNetWork.instance.getCategoryList()
        request.withRankId(intent?.rankId)
        request.withRankType(intent?.sex)

        RequestHelper.onStart(request) {
            delegate.showRetry()
            delegate.post()
        }
        RequestHelper.onSuccess(request) {
            val data = it.data
            if (data != null) {
                //初始化分类fragment
                fragments.clear() //reset
                data.bankChannelVoList?.forEachIndexed { index, bankChannelVo ->
                    if (bankChannelVo.isDefault == 1) {
                        selectedIndex = index
                    }

                    fragments.add(RankChannelFragment().apply {
                        val bundle = Bundle().apply {
                            putString("rankChannelId", bankChannelVo.rankChannelId)
                            putString("rankChannelPos", index.toString())
                            putString("rankChannelName", bankChannelVo.title)
                            if (bankChannelVo.isDefault == 1) { //仅默认选中的体裁才需要传下去首屏数据
                                putSerializable("rankChannelData", it.data)
                            }
                        }
                        arguments = bundle
                    })
                }
                // Published after the fragments are built, so an observer of channelLiveData finds
                // fragments and selectedIndex already matching it.
                channelLiveData.value = data.bankChannelVoList

                delegate.showCustom()
                delegate.post()
            }
        }
        RequestHelper.onError(request) {
            // Once fragments exist, the page keeps its content and no error is shown.
            if (fragments.isEmpty()) {
                delegate.showError(it)
                delegate.post()
            }
        }
        request.execute()
    }


}
