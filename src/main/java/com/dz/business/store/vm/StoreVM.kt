/*
 * Loads the store's channel list once and builds one StoreChannelFragment per channel, passing the
 * channel id, position and name as arguments. The fragments list also acts as a guard:
 * loadStoreInfo returns at once when it is non-empty, and errors are shown only while it is empty.
 * The channel flagged as checked is recorded in checkedPosition, and only that channel also
 * receives the whole response in its arguments. reportScanStore sends a rank-config request with
 * action type "15" and ignores its result.
 */
package com.dz.business.store.vm

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.network.RequestHelper
import com.dz.business.base.vm.PageVM
import com.dz.business.store.data.StoreChannel
import com.dz.business.store.network.StoreNetWork
import com.dz.business.store.ui.page.StoreChannelFragment
import com.dz.foundation.router.RouteIntent

class StoreVM : PageVM<RouteIntent>() {
    /**
     * Index of the last channel with isCheck == 1. For flags [0, 1, 0] it becomes 1, and it stays
     * 0 when no channel is flagged.
     */
    var checkedPosition = 0
    val channelListLiveData = MutableLiveData<List<StoreChannel>>()
    val fragments: MutableList<Fragment> = ArrayList()
    fun loadStoreInfo() {
        // Once fragments exist, later calls skip the request, so tabs are built only once per VM.
        if (fragments.isNotEmpty()) {
            return
        }
        val personalRequest = StoreNetWork.instance.getTopList().apply {
            withNeedChannel(true)
            withPersonalize()
            withSex()
        }
        RequestHelper.onStart(personalRequest) {
            delegate.showLoading()
            delegate.post()
        }
        RequestHelper.onSuccess(personalRequest) {
            it.data?.let { data ->
                fragments.clear()
                data.channelList?.forEachIndexed { index, channel ->
                    if (channel.isCheck == 1) {
                        checkedPosition = index
                    }
                    fragments.add(StoreChannelFragment().apply {
                        val bundle = Bundle()
                        bundle.putString("channelId", channel.channelId)
                        bundle.putString("channelPos", index.toString())
                        bundle.putString("channelName", channel.channelName)
                        // Only the checked channel receives the already loaded data
                        if (channel.isCheck == 1) {
                            // This is the full response, channel list included, and not only the
                            // checked channel's entry.
                            val bookStoreRply = it.data
                            bundle.putSerializable("channelData", bookStoreRply)
                        }
                        arguments = bundle
                    })
                }
                // Published after the fragments are filled, so observers find one fragment per
                // channel at the same index.
                channelListLiveData.value = data.channelList
                delegate.showCustom()
                delegate.post()
            }
        }
        RequestHelper.onError(personalRequest) {
            // A failure after the fragments are built leaves the existing page untouched.
            if (fragments.isEmpty()) {
                delegate.showError(it)
                delegate.withTopOffset(159)
                delegate.post()
            }
        }
        personalRequest.execute()
    }

    fun reportScanStore() {
        StoreNetWork.instance.getRankConfig().apply {
            withActionType("15")
        }.also {
            RequestHelper.onSuccess(it) {

            }
            it.execute()
        }
    }
}
