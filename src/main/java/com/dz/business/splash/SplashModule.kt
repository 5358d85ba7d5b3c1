/*
 * Registers the splash feature at startup: routes for the two privacy dialogs and the splash
 * screen, service implementations for the splash controller and privacy consent, and local config.
 * It then installs a listener on OCPCManager that turns each attribution state change into a
 * tracked launch-book event. It also clears not-on-shelf books on a background task and adjusts
 * the stored launch count. Every listener callback builds its event through getLaunchBookEvent,
 * which copies the OCPC result and pending book id into the event. The privacy flag read by
 * initLaunchNum is the one the privacy dialogs write.
 */
package com.dz.business.splash

import android.annotation.SuppressLint
import com.dz.business.base.api.IAgreePrivacyPolicy
import com.dz.business.base.splash.SplashMR
import com.dz.business.base.utils.OCPCManager
import com.dz.business.splash.ui.PrivacyPolicyDialog
import com.dz.business.splash.ui.PrivacyPolicyHoldDialog
import com.dz.business.splash.ui.SplashActivity
import com.dz.business.splash.utils.DebugModeUtil
import com.dz.business.splash.utils.InitUtil
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.events.sensor.LaunchBookTE
import com.dz.foundation.base.manager.task.TaskManager
import com.dz.foundation.base.module.LibModule
import app.kv.data.BaseKv
import app.splash.init.SplashController
import app.splash.PrivacyPolicyImpl
import app.splash.SplashModule as SplashControllerImpl
import app.privacy.state.SplashKv
import app.device.Logger
import app.service.ServiceRegistry
import app.store.DaoProvider
import router.RouteExtKt.routeTo

class SplashModule : LibModule() {

    override fun getPriority(): Int {
        return 2
    }

    /**
     * clearNotOnShelfBooks only queues its work, so onCreate does not wait for the database
     * cleanup.
     */
    override fun onCreate() {
        initRouter()
        ServiceRegistry.registerService(SplashController::class.java, SplashControllerImpl::class.java)
        ServiceRegistry.registerService(IAgreePrivacyPolicy::class.java, PrivacyPolicyImpl::class.java)
        InitUtil.initLocalConfig()

        setOcpcListener()
        clearNotOnShelfBooks()
        initLaunchNum()
    }

    /**
     * Debug mode is initialised only on agreement; a refusal is just logged.
     */
    override fun onAgreeProtocol(agree: Boolean) {
        Logger.d("debugJson","onAgreeProtocol agree= $agree")
        if (agree) {
            DebugModeUtil.initDebugMode()
        }
    }

    override fun onAppExit() {
    }

    private fun clearNotOnShelfBooks() {
        // Queued as an IO task so the database cleanup stays off the calling thread.
        TaskManager.ioTask {
            DaoProvider.newBookDao().clearNotOnShelfBooks()
        }
    }

    @SuppressLint("CheckResult")
    private fun setOcpcListener() {
        OCPCManager.setStateListener(object : OCPCManager.OcpcStateListener {
            override fun onStart() {
                // Each state callback reads the shared OCPCManager.ocpcResult and sends nothing
                // when it is null; the callbacks differ only in the action label.
                OCPCManager.ocpcResult?.apply {
                    getLaunchBookEvent(this)
                        .setAction("显示归因弹窗")
                        .send()
                }
            }

            override fun onPause() {
                OCPCManager.ocpcResult?.apply {
                    getLaunchBookEvent(this)
                        .setAction("关闭归因弹窗")
                        .send()
                }
            }

            override fun onThird() {
                OCPCManager.ocpcResult?.apply {
                    getLaunchBookEvent(this)
                        .setAction("成功拉起书")
                        .send()
                    // A successful pull also sends a separate open event; missing book or chapter
                    // ids are sent as empty strings.
                    DzTrackEvents.instance.getOcpcOpenEvent().setBookId(this.bookInfo?.bookId ?: "")
                        .setChapterId(this.chapterId ?: "")
                        .send()
                }
            }

            override fun onStopped() {
                OCPCManager.ocpcResult?.apply {
                    getLaunchBookEvent(this)
                        .setAction("拉起失败-服务异常")
                        .send()
                }
            }

            override fun onOther() {
                OCPCManager.ocpcResult?.apply {
                    getLaunchBookEvent(this)
                        .setAction("拉起失败-书籍状态异常")
                        .send()
                }
            }

            override fun onForeground() {
                OCPCManager.ocpcResult?.apply {
                    getLaunchBookEvent(this)
                        .setAction("不在首页转弹窗")
                        .send()
                }
            }

            override fun onRelease() {
                OCPCManager.ocpcResult?.apply {
                    getLaunchBookEvent(this)
                        .setAction("拉起失败-网络异常")
                        .send()
                }
            }

            override fun onUpdate(ocpcResult: OCPCManager.OcpcResult?) {
                // Unlike the other callbacks, this one uses the result passed in and returns
                // without sending anything when that is null.
                getLaunchBookEvent(ocpcResult ?: return)
                    .setAction("获取到数据")
                    .send()
            }

        })
    }

    /**
     * Builds but does not send the event; callers add an action and send it. Null ids and pull
     * type become empty strings, and chapterIndex is shifted to one-based, so 0 becomes 1, while
     * null stays null.
     */
    private fun getLaunchBookEvent(it: OCPCManager.OcpcResult): LaunchBookTE =
        DzTrackEvents.instance.getLaunchBookEvent().setLaunchType(it.typeName)
            .setOldMchid(BaseKv.oldmchid)
            .setOriginLink(OCPCManager.pendingBookId ?: "")
            .setOnShelf(it.onShelf).setTimes(it.requestTimes).setDuration(it.requestDuration)
            .setPullType(it.pullType ?: "").setBookId(it.bookInfo?.bookId ?: "")
            .setChapterId(it.chapterId ?: "").setChapterIndex(it.chapterIndex?.plus(1))

    private fun initRouter() {
        val splashMR = SplashMR.get()
        routeTo(splashMR.privacyPolicy(), PrivacyPolicyDialog::class.java)
        routeTo(splashMR.privacyPolicyHold(), PrivacyPolicyHoldDialog::class.java)
        routeTo(splashMR.splash(), SplashActivity::class.java)
    }

    private fun initLaunchNum() {
        // Only a zero count with privacy already agreed is replaced by 99; any other count, or no
        // agreement, is left unchanged.
        if (BaseKv.launchNum == 0 && SplashKv.agreePrivacyPolicy) {
            BaseKv.launchNum = 99
        }
    }
}
