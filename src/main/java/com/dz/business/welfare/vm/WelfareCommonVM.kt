/*
 * Turns a tap on a daily welfare task into either navigation or a reward claim. handleTaskAction
 * reads the item's status. When it is 0, it routes by actionType to the login, shelf,
 * reading-preference, widget, main-tab, push, recharge or reader screens. When it is 1, it calls
 * requestReceive. requestReceive sends the claim request, guarded by the shared isRequesting flag
 * so only one claim is pending per instance. On success it shows the success dialog, and it posts
 * the action type to the host's totalCount.
 */
package com.dz.business.welfare.vm

import android.content.Context
import android.text.TextUtils

import com.dz.business.base.main.MainMR
import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.recharge.RechargeMR
import com.dz.business.base.vm.ComponentVM
import com.dz.business.base.welfare.WelfareMR
import com.dz.business.track.trace.SourceNode
import com.dz.business.welfare.R
import com.dz.business.welfare.data.DailyItem
import com.dz.business.welfare.network.WelfareNetWork
import com.dz.business.welfare.ui.page.WelfareActivity
import com.dz.platform.common.router.SchemeRouter

import app.shelf.edit.EditBookController
import app.base.host.StateHost
import com.dz.business.track.trace.RouteBeanProvider
import app.welfare.WelfareKv
import app.network.onSucceed
import app.network.onFailed
import app.toast.ToastUtils
import app.device.ActivityTracker

/**
 * 福利页-任务点击与领取奖励的通用处理
 */
class WelfareCommonVM : ComponentVM() {
    /**
     * Set before a claim request is sent and cleared in both its success and failure callbacks;
     * while it is true, further requestReceive calls return at once, so repeated taps do not send
     * duplicate claims.
     */
    private var isRequesting = false
    /**
     * Any status other than 0 or 1, and any actionType not matched below, does nothing; branches
     * 19, 20, 13, 17 and 14 also post the actionType to the host's unreadCount.
     */
    fun handleTaskAction(context: Context, itemData: DailyItem) {
        when (itemData.status) {
            0 -> { // 未完成
                // 前往完成
                when (itemData.actionType) {
                    19 -> {
                        StateHost.HOLDER.resolveHost().unreadCount.post(itemData.actionType)
                        PersonalMR.instance().login().start()
                    }

                    16 -> {
                        WelfareMR.instance().addShelf().start()
                    }

                    20 -> {
                        StateHost.HOLDER.resolveHost().unreadCount.post(itemData.actionType)
                        PersonalMR.instance().readPrefer().apply { isGuide = false }.start()
                    }

                    21 -> {
                        // Seeds the widget book only when none is stored yet and the item carries
                        // a non-empty bookId; a book already saved is never overwritten here, and
                        // the widget dialog opens in every case.
                        if (WelfareKv.widgetBookId.isEmpty()) {
                            itemData.bookId?.let {
                                if (it.isNotEmpty()) {
                                    WelfareKv.widgetBookId = it
                                }
                            }
                        }
                        WelfareMR.instance().showWidgetDialog().start()
                    }

                    // Branches 15 and 18 do the same thing: open the main page on the store tab.
                    15 -> {
                        MainMR.instance().main().apply {
                            selectedTab = "store"
                        }.start()
                    }

                    22 -> {
                        WelfareMR.instance().openPush().start()
                    } //APP通知开关

                    18 -> {
                        MainMR.instance().main().apply {
                            selectedTab = "store"
                        }.start()
                    }

                    // Branches 13 and 17 are identical: they record a recharge-task SourceNode,
                    // post to unreadCount, then open recharge with sourceType 5; the SourceNode is
                    // set before the route starts.
                    13 -> {
                        val sourceNode = SourceNode()
                        sourceNode.origin = "welfare_page"
                        sourceNode.channelId = "recharge_task"
                        sourceNode.channelName = "充值任务"
                        // A null action is parsed as an empty string, and a null parse result also
                        // becomes an empty string, so contentType is never null.
                        sourceNode.contentType = SchemeRouter.parseAction(itemData.action ?: "") ?: ""
                        RouteBeanProvider.setSourceNode(sourceNode)
                        StateHost.HOLDER.resolveHost().unreadCount.post(itemData.actionType)
                        RechargeMR.instance().recharge().apply {
                            sourceType = 5
                        }.start()
                    }

                    17 -> {
                        val sourceNode = SourceNode()
                        sourceNode.origin = "welfare_page"
                        sourceNode.channelId = "recharge_task"
                        sourceNode.channelName = "充值任务"
                        sourceNode.contentType = SchemeRouter.parseAction(itemData.action ?: "") ?: ""
                        RouteBeanProvider.setSourceNode(sourceNode)
                        StateHost.HOLDER.resolveHost().unreadCount.post(itemData.actionType)
                        RechargeMR.instance().recharge().apply {
                            sourceType = 5
                        }.start()
                    }

                    // Opens a book by priority. With a recently read book, its bid opens. With
                    // none but a non-empty itemData.bookId, that book opens at itemData.chapterId,
                    // or at an empty chapter id if that is null. With neither, the store tab
                    // opens.
                    14 -> {
                        val sourceNode = SourceNode()
                        sourceNode.origin = "welfare_page"
                        sourceNode.channelId = "readingtime_task"
                        sourceNode.channelName = "阅读时长任务"
                        sourceNode.contentType = SchemeRouter.parseAction(itemData.action ?: "") ?: ""
                        RouteBeanProvider.setSourceNode(sourceNode)

                        // 优先打开最近阅读的书籍
                        val book = EditBookController.Companion.controller?.result
                        if (book != null) {
                            ReaderMR.instance().reader().apply {
                                bookId = book.bid
                            }.start()
                        } else if (!TextUtils.isEmpty(itemData.bookId)) {
                            ReaderMR.instance().reader().apply {
                                bookId = itemData.bookId
                                chapterId = itemData.chapterId ?: ""
                            }.start()
                        } else {
                            // 打开书城
                            MainMR.instance().main().apply {
                                selectedTab = "store"
                            }.start()
                        }

                        // Posted after the navigation on all three paths, whereas the recharge
                        // branches post before starting their route.
                        StateHost.HOLDER.resolveHost().unreadCount.post(itemData.actionType)
                    }

                    else -> {}
                }
            }

            // Status 1 skips navigation entirely and sends the reward claim.
            1 -> requestReceive(context, itemData.actionType)
        }
    }

    /**
     * Builds the pendant-config request tagged with the action type and attaches both callbacks
     * before execute().
     */
    fun requestReceive(context: Context, actionType: Int) {
        // A second call while a claim is pending is dropped silently, with no toast.
        if (isRequesting) return
        isRequesting = true

        val request = WelfareNetWork.instance.getPendantConfig().apply {
            setActionType(actionType)
        }

        request.onSucceed {
            isRequesting = false
            // The success dialog opens only if WelfareActivity is the top activity, so a claim
            // that returns after the user leaves shows no dialog, but totalCount is still posted.
            if (ActivityTracker.instance.getTopActivity() is WelfareActivity) {
                WelfareMR.instance().receiveSuccess().apply {
                    // award falls back to 0 when the response has no data; from 0 marks this
                    // caller, while WelfareSignInVM uses 1.
                    award = it.data?.award ?: 0
                    from = 0
                }.start()
            }
            StateHost.HOLDER.resolveHost().totalCount.post(actionType)
        }
        // On failure totalCount is still posted with the action type, then the network-error
        // string is shown as a toast.
        request.onFailed {
            isRequesting = false
            StateHost.HOLDER.resolveHost().totalCount.post(actionType)
            ToastUtils.showToastIfNotEmpty(context.resources.getString(R.string.welfare_network_error))
        }
        request.execute()
    }

}
