/*
 * Keeps one ordered queue of home page dialogs and shows them one at a time. cacheDialogs rebuilds
 * the queue from a HomeDialogInfoBean. Callers check canShowDialog and then call showNextDialog,
 * which opens the dialog for the head entry and removes that entry. Each dialog's dismiss callback
 * runs onDialogDismissed, which clears isShowing and shows the next entry if MainActivity is still
 * on top. The show methods read their data back from the queue map, so an entry must still be
 * queued while its dialog is built.
 */
package com.dz.business.main.util

import app.ad.state.AdRuntimeState
import app.device.ActivityTracker
import app.device.ServerTime
import app.kv.data.BaseKv
import app.router.withDismissCallback
import com.dz.business.base.bcommon.MarketingDialogManager
import com.dz.business.base.data.bean.BaseOperationBean
import com.dz.business.base.main.MainMR
import com.dz.business.base.teenager.TeenagerMR
import com.dz.business.bridge.util.AppManager
import com.dz.business.main.data.HomeDialogInfoBean
import com.dz.business.main.data.VersionUpdateBean
import com.dz.business.main.ui.MainActivity
import com.dz.business.track.trace.SourceNode
import com.dz.platform.common.router.SchemeRouter

/**
 * 首页弹窗管理器
 *
 * 待展示弹窗按加入顺序依次展示，上一个弹窗关闭后再展示下一个，且只在顶部为 [MainActivity] 时展示
 */
object HomeDialogManager {

    /** 待展示弹窗，按加入顺序轮询 */
    private val pendingDialogs = LinkedHashMap<String, Any>()

    /** 是否有弹窗展示中 */
    private var isShowing = false

    /**
     * Returns the live queue under a read-only type, so later puts and removals show through.
     */
    fun getPendingDialogs(): Map<String, Any> = pendingDialogs

    fun isDialogShowing(): Boolean = isShowing

    /**
     * 缓存当前匹配到的版本更新数据
     */
    fun cacheVersionUpdate(homeDialog: HomeDialogInfoBean?) {
        // Missing data leaves the queue untouched. If a version entry already exists, it is
        // replaced in place and keeps its position in the order.
        if (homeDialog == null || homeDialog.versionUpdateVo == null) {
            return
        }
        putDialog(KEY_VERSION_UPDATE, homeDialog.versionUpdateVo!!)
    }

    /** 顶部为 MainActivity 且当前无弹窗展示时可展示 */
    fun canShowDialog(): Boolean {
        return ActivityTracker.instance.topActivity is MainActivity &&
                !isShowing
    }

    /**
     * Also resets isShowing even while a dialog is still on screen. That dialog's dismiss callback
     * will still try to advance the queue.
     */
    fun clearDialogs() {
        pendingDialogs.clear()
        isShowing = false
    }

    /**
     * 弹窗关闭后：置空闲态，可展示时展示下一个待弹窗
     */
    private fun onDialogDismissed() {
        isShowing = false
        if (canShowDialog()) {
            showNextDialog()
        }
    }

    /** 清空并重新缓存首页下发的弹窗 */
    fun cacheDialogs(homeDialog: HomeDialogInfoBean?) {
        // A null bean returns before clearing, so the previous queue survives.
        if (homeDialog == null) return
        clearDialogs()
        // 按隐私协议、青少年模式、运营弹窗、版本更新的顺序加入
        if (homeDialog.privacyProtocol != null
            && homeDialog.privacyProtocol?.isShow == 1) {
            putDialog(KEY_PRIVACY_PROTOCOL, homeDialog.privacyProtocol!!)
        }
        // Queued only when the server sends 1 and the stored young mode value is 0.
        if (homeDialog.isPopTeenModel == 1 && BaseKv.isYoungMode == 0) {
            putDialog(KEY_TEENAGER_MODE, homeDialog.isPopTeenModel!!)
        }
        val operating = homeDialog.operating
        if (operating != null) {
            // 预载运营弹窗
            ActivityTracker.instance.topActivity?.let { MarketingDialogManager.preloadMarketing(it, operating) }
            putDialog(KEY_OPERATION, operating)
        }
        if (homeDialog.versionUpdateVo != null) {
            putDialog(KEY_VERSION_UPDATE, homeDialog.versionUpdateVo!!)
        }
    }

    /** 展示下一个待弹窗并将其移出队列 */
    fun showNextDialog() {
        if (pendingDialogs.isEmpty()) return
        // Takes the first entry in insertion order. For example, privacy_protocol comes before
        // teenager_mode when cacheDialogs queued both.
        val key = pendingDialogs.entries.first().key
        showDialogByKey(key)
        isShowing = true
        // Removal comes after showing because showVersionUpdate and showOperationDialog read their
        // bean from the map by this key.
        pendingDialogs.remove(key)
    }

    /**
     * Putting an existing key replaces the value without moving it in the order.
     */
    fun putDialog(key: String, value: Any) {
        pendingDialogs[key] = value
    }

    fun showDialogByKey(key: String) {
        // Keys not listed here show nothing.
        when (key) {
            KEY_PRIVACY_PROTOCOL -> showProtocolUpdateDialog()
            KEY_VERSION_UPDATE -> showVersionUpdate()
            KEY_OPERATION -> showOperationDialog()
            KEY_TEENAGER_MODE -> showTeenagerModeDialog()
        }
    }

    /**
     * 展示隐私协议弹窗
     */
    fun showProtocolUpdateDialog() {
        val intent = MainMR.get().privacyPolicyUpdate()
        // Agreeing stores the server time. Refusing sends the user to login.
        intent.setAgree { BaseKv.lastPrivacyProtocolTime = ServerTime.instance.currentTimeMillis() }
        intent.setRefuse {
            AppManager.redirectToLogin()
        }
        // privacyGranted is true from start until this dismiss sets it back to false. The queue
        // then advances.
        intent.withDismissCallback { AdRuntimeState.privacyGranted = false; onDialogDismissed() }
        intent.start()
        AdRuntimeState.privacyGranted = true
    }

    /**
     * 展示青少年模式弹窗
     */
    fun showTeenagerModeDialog() {
        val intent = TeenagerMR.get().teenagerModeDialog()
        intent.withDismissCallback { onDialogDismissed() }
        intent.start()
        // The display time is stored right after start, using server time.
        BaseKv.lastYongModelTime = ServerTime.instance.currentTimeMillis()
    }

    /**
     * 展示版本更新弹窗
     */
    fun showVersionUpdate() {
        // The cast requires the version entry to still be in the queue, so this must run before
        // showNextDialog removes it.
        val versionUpdate = pendingDialogs[KEY_VERSION_UPDATE] as VersionUpdateBean
        val intent = MainMR.get().updateAppDialog()
        intent.setTitle(versionUpdate.title)
        intent.setAddress(versionUpdate.address)
        intent.setContent(versionUpdate.content)
        intent.setForceUpdate(versionUpdate.isForceUpdate)
        intent.setVersion(versionUpdate.version)
        intent.withDismissCallback { onDialogDismissed() }
        intent.start()
    }

    fun showOperationDialog() {
        val data = pendingDialogs[KEY_OPERATION] as BaseOperationBean
        val fromNode = SourceNode()
        // Marks the bean and the trace node as coming from the home page dialog. contentType is
        // the action parsed from the bean's deep link.
        data.fromType = "home"
        fromNode.origin = "dialog_expo"
        fromNode.channelId = "dialog_expo"
        fromNode.channelName = "首页弹窗"
        fromNode.contentType = SchemeRouter.getActionFromDeepLink(data.action)
        MarketingDialogManager.showIfAlive(ActivityTracker.instance.topActivity, data, fromNode) { onDialogDismissed() }
    }

    private const val KEY_PRIVACY_PROTOCOL = "privacy_protocol"
    private const val KEY_VERSION_UPDATE = "version_update"
    private const val KEY_TEENAGER_MODE = "teenager_mode"
    private const val KEY_OPERATION = "operation"
}
