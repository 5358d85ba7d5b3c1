/*
 * Loads the category channels once and turns each channel into its own CategoryChannelFragment,
 * publishing the channel list and the checked position through LiveData. loadCategories builds the
 * request and registers start, success and error callbacks on it before it calls execute. The
 * fragments list serves as the "pages exist" flag: the early return and every page-state change
 * through delegate check it first. Once pages exist, a later success only moves selectedIndex.
 */
package com.dz.business.category.vm

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.network.RequestHelper
import business.category.network.CategoryApi
import com.dz.business.base.vm.PageVM
import com.dz.business.category.data.CategoryChannel
import com.dz.business.category.ui.CategoryChannelFragment
import com.dz.foundation.router.RouteIntent

class CategoryVM : PageVM<RouteIntent>() {
  /**
   * Position of the channel whose isCheck is 1. If no channel is checked while pages are built, it
   * keeps its previous value, which starts at 0.
   */
  var selectedIndex: Int = 0
  val channelList = MutableLiveData<List<CategoryChannel>?>()
  /**
   * Holds one fragment per channel, in the same order as channelList.
   */
  val fragments = mutableListOf<Fragment>()
  val selectedIndexData = MutableLiveData<Int>()

  fun loadCategories(sex: String?) {
    // When pages are already built, a repeat call sends no request.
    if (fragments.isNotEmpty()) return
    CategoryApi.get().requestMain().apply {
      setSex(sex)
    }.apply {
      RequestHelper.onStart(this) {
        // The retry page is shown only when no channel pages exist, so visible pages are never
        // replaced.
        if (fragments.isEmpty()) {
          delegate.showRetry()
          delegate.post()
        }
      }
      RequestHelper.onSuccess(this) {
        it.data?.let { data ->
          if (fragments.isNotEmpty()) {
            // Pages already exist: only refresh the checked channel position
            selectedIndex = data.categoryChannelList?.indexOfFirst {
              it.isCheck == 1
            }?.takeIf { it >= 0 } ?: 0
            selectedIndexData.value = selectedIndex
          } else {
            fragments.clear()
            data.categoryChannelList?.forEachIndexed { index, categoryChannel ->
              if (categoryChannel.isCheck == 1) {
                // If several channels are checked, the last one wins here, while the refresh
                // branch picks the first.
                selectedIndex = index
              }
              fragments.add(CategoryChannelFragment().apply {
                arguments = Bundle().apply {
                  putString(
                    "channelId",
                    categoryChannel.channelId
                  )
                  putString("channelPos", index.toString())
                  putString("channelName", categoryChannel.name)
                  // The checked channel receives the already loaded data
                  if (categoryChannel.isCheck == 1) {
                    // This passes the whole response data object, not only this channel's entry.
                    putSerializable("channelData", it.data)
                  }
                }
              })
            }
            // This is published after the fragments are filled, so observers find a matching
            // fragment for every channel.
            channelList.value = data.categoryChannelList
            delegate.showCustom()
            delegate.post()
          }
        }

      }
      RequestHelper.onError(this) { msg ->
        if (fragments.isEmpty()) {
          delegate.showError(msg)
          delegate.withTopOffset(159)
          delegate.post()
        }
      }
      execute()
    }
  }
}
