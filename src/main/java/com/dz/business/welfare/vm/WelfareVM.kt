/*
 * Loads the welfare page data and drives its page state. loadWelfareInfo sends the daily-tasks
 * request with the current widget status and publishes the result through welfareData. It switches
 * the delegate between loading, custom content and error, calling post() after each change.
 * trackLocalPushClick switches the main navigator tab and records a click event for the local push
 * task.
 */
package com.dz.business.welfare.vm

import android.app.Activity

import androidx.lifecycle.MutableLiveData

import com.dz.business.base.vm.PageVM
import com.dz.business.base.welfare.intent.WelfareIntent
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.welfare.R
import com.dz.business.welfare.data.WelfareData
import com.dz.business.welfare.network.WelfareNetWork
import com.dz.business.welfare.ui.widget.AppWidgetHelper

import app.base.host.MainNavigator
import app.network.onStart
import app.network.onSucceed
import app.network.onFailed
import app.toast.ToastUtils

class WelfareVM : PageVM<WelfareIntent>() {
    val welfareData = MutableLiveData<WelfareData>()
    val loadFinished = MutableLiveData<Boolean>()
    fun loadWelfareInfo(activity: Activity, actionType: Int, isShowLoading: Boolean) {
        val request = WelfareNetWork.instance.getDailyTasks()
        //挂件状态通过系统API获取
        request.setWidgetEnabled(AppWidgetHelper.hasWidgetAdded(activity))

        // The loading state appears only when isShowLoading is true, so a silent refresh keeps the
        // current content on screen until the response arrives.
        request.onStart {
            if (isShowLoading) {
                delegate.apply {
                    showLoading()
                    post()
                }
            }
        }
        request.onSucceed {
            // The requesting actionType is stamped onto the data before it is published, so
            // welfareData observers can tell which action triggered this refresh; if data is null,
            // welfareData becomes null and the custom layout still shows.
            it.data?.refreshActionType = actionType
            welfareData.value = it.data
            delegate.apply {
                showCustom()
                post()
            }
        }
        request.onFailed {
            // With data from an earlier load, a failure keeps that content and only shows a toast;
            // the error layout appears only when nothing has loaded yet, and loadFinished is set
            // only here, on failure.
            if (welfareData.value != null) {
                delegate.apply {
                    showCustom()
                    post()
                }
                ToastUtils.showToastIfNotEmpty(activity.resources.getString(R.string.welfare_network_error))
            } else {
                // 没有数据时显示错误布局
                delegate.apply {
                    showError(it)
                    post()
                }
            }
            loadFinished.value = true
        }
        request.execute()
    }

    fun trackLocalPushClick(title: String, subtitle: String) {
        // No tab is switched when no navigator is registered, but the click event below is still
        // tracked.
        MainNavigator.HOLDER.navigator?.apply {
            setTabIndex(22)
        }
        DzTrackEvents.instance.getOperationEvent().resourceType("click")
            .resourceName("signpage_local_push_task").resourceId("").recomExtraInfo("")
            .itemName(title).id(subtitle).content("本地PUSH").track()
    }

}
