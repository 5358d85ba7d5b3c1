/*
 * Hosts the book reader screen and wires the reader widget, the reading and listen menus, the ad
 * views and the listen player to the ViewModel. Launch parameters go to the ViewModel in
 * initObserver, and load results, book data and listen state come back through LiveData observers
 * registered in attachLifecycle and onLifecycleBound. The presenters are created lazily and shared
 * through public getters, so menus and callbacks all act on the same instances. Back handling,
 * finish and destroy form a chain: back goes through interception and a debounce, and finish first
 * collapses any open menu.
 */
package com.dz.business.reader.ui.page

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.LifecycleOwner
import app.ad.state.AdRuntimeState
import app.shelf.edit.EditBookStore
import app.ad.state.marketing.MarketingWebHost
import app.reader.ui.ReaderStateStore
import app.user.login.UserStateStore
import app.book.db.BookInfoEntity as BookEntity
import app.core.business.reader.audio.AudioPlayerHost
import reader.batch.BookOpenListener
import app.reader.kv.ReaderKv
import app.reader.presenter.ReaderMenuPresenter
import app.reader.presenter.TtsMenuPresenter
import app.reader.block.ReaderBlockViewProvider
import app.reader.common.ChapterOpenCache
import app.reader.common.ReaderAdInsertPolicy
import app.reader.common.ReaderStyles
import app.reader.common.StatusBarUtil
import app.device.DimensionUtils
import app.device.Logger
import app.core.foundation.base.utils.ScreenCapture
import app.toast.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.reader.data.ExitReaderAnimationInfo
import com.dz.business.base.ui.BaseActivity
import com.dz.business.base.ui.component.status.StatusComponent
import com.dz.business.reader.R
import com.dz.business.reader.data.BookOpenBean
import com.dz.business.reader.data.ReadEndResponse
import com.dz.business.reader.databinding.ReaderActivityBinding
import com.dz.business.reader.presenter.BatchOrderPresenter
import com.dz.business.reader.presenter.ChapterOpenPresenter
import com.dz.business.reader.presenter.LoadResultPresenter
import com.dz.business.reader.presenter.ReaderCallbackPresenter
import com.dz.business.reader.ui.component.menu.MenuBaseComp
import com.dz.business.reader.ui.notification.ScreenLockReceiver
import com.dz.business.reader.utils.ReadBehaviourManager
import com.dz.business.reader.vm.ReaderVM
import com.dz.foundation.base.manager.task.TaskManager
import reader.xo.base.XoFile
import reader.xo.config.AnimType
import reader.xo.widgets.XoReader
import tts.xo.base.TtsManager

/**
 * 阅读器Activity
 */
class ReaderActivity : BaseActivity<ReaderActivityBinding, ReaderVM>() {

    /**
     * onResume 时执行一次的待办动作
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * 进入阅读页的来源类型
     */
    private var fromType: String? = null

    /**
     * 屏幕锁屏广播接收者
     */
    private var screenLockReceiver: ScreenLockReceiver? = null

    /**
     * 章节打开处理器
     */
    @get:JvmName("chapterOpenPresenterLazy")
    private val chapterOpenPresenter: ChapterOpenPresenter by lazy {
        ChapterOpenPresenter(this, viewModel, mViewBinding)
    }

    /**
     * 批量订购处理器
     */
    @get:JvmName("batchOrderPresenterLazy")
    private val batchOrderPresenter: BatchOrderPresenter by lazy {
        BatchOrderPresenter(this, viewModel, mViewBinding)
    }

    /**
     * 记录阅读行为
     */
    @get:JvmName("readBehaviourManagerLazy")
    private val readBehaviourManager: ReadBehaviourManager by lazy {
        ReadBehaviourManager(this)
    }

    /**
     * 加载结果处理器
     */
    @get:JvmName("loadResultPresenterLazy")
    private val loadResultPresenter: LoadResultPresenter by lazy {
        LoadResultPresenter(this, viewModel, mViewBinding)
    }

    /**
     * 主菜单组件的事件处理器
     */
    @get:JvmName("mainMenuPresenterLazy")
    private val mainMenuPresenter: ReaderMenuPresenter by lazy {
        ReaderMenuPresenter(this, viewModel, mViewBinding)
    }

    /**
     * 听书菜单组件的事件处理器
     */
    @get:JvmName("ttsMenuPresenterLazy")
    private val ttsMenuPresenter: TtsMenuPresenter by lazy {
        TtsMenuPresenter(this, viewModel, mViewBinding)
    }

    /**
     * 正文区块视图提供器
     */
    @get:JvmName("blockProviderLazy")
    private val blockProvider: ReaderBlockViewProvider by lazy {
        ReaderBlockViewProvider(this)
    }

    /**
     * 阅读器回调处理器
     */
    @get:JvmName("readerCallbackPresenterLazy")
    private val readerCallbackPresenter: ReaderCallbackPresenter by lazy {
        ReaderCallbackPresenter(this, viewModel, mViewBinding)
    }

    /**
     * 书籍打开监听
     */
    private val readerListener: BookOpenListener = object : BookOpenListener {
        override fun onBookOpened(bookOpenBean: BookOpenBean) {
            Logger.info("ReaderListener", "onBookOpenConfig-----------")
            readBehaviourManager.onBookOpenConfig(bookOpenBean)

            mViewBinding.comBookNotice.onDataChanged(bookOpenBean.bookAdvertNoticeVo)
            //底部广告
            if (bookOpenBean.bookAdvertBottomVo?.isValidAdList() == true) {
                mViewBinding.compAdBottom.visibility = View.VISIBLE
                mViewBinding.compAdBottom.onDataChanged(bookOpenBean.bookAdvertBottomVo)
            } else {
                mViewBinding.compAdBottom.visibility = View.GONE
            }
        }
    }

    /**
     * Copied from the book entity's addToShelf; openCatalog passes true only when it equals 1, so
     * null or any other value counts as not on the shelf.
     */
    private var addShelfStatus: Int? = null


    /**
     * 上次返回的时间
     */
    private var lastBackPressTime = 0L


    /**
     * 获取加载结果处理器。
     */
    fun getLoadResultPresenter(): LoadResultPresenter = this.loadResultPresenter

    /**
     * 获取主菜单事件处理器。
     */
    fun getMainMenuPresenter(): ReaderMenuPresenter = this.mainMenuPresenter

    /**
     * 获取阅读行为管理器。
     */
    fun getReadBehaviourManager(): ReadBehaviourManager = this.readBehaviourManager

    /**
     * 获取正文区块视图提供器。
     */
    fun getBlockProvider(): ReaderBlockViewProvider = this.blockProvider

    /**
     * 获取阅读器回调处理器。
     */
    fun getReaderCallbackPresenter(): ReaderCallbackPresenter = this.readerCallbackPresenter

    /**
     * 获取听书菜单事件处理器。
     */
    fun getTtsMenuPresenter(): TtsMenuPresenter = this.ttsMenuPresenter

    /**
     * 获取阅读器控件。
     */
    fun getReaderLayout(): XoReader {
        return mViewBinding.readerLayout
    }

    /**
     * 初始化状态栏组件。
     * <p>
     * 设置透明状态栏并进入全屏。
     * </p>
     */
    override fun setupStatusBar() {
        // The immersion bar is initialised before full screen and the status bar mode are applied,
        // so these later calls are the ones that remain in effect.
        obtainImmersionBar()
            .transparentBar()
            .init()
        StatusBarUtil.enableFullScreen(this)
        StatusBarUtil.setStatusBarMode(this, 1, false)
        ReaderStyles.configure(application)
    }

    /**
     * 隐藏阅读主菜单。
     */
    fun hideMainMenu() {
        mViewBinding.menuComp.hideMenu()
    }

    /**
     * 隐藏听书控制菜单。
     */
    fun hideTtsMenu() {
        mViewBinding.menuTtsComp.hideMenuAnimated()
    }

    /**
     * 隐藏听书主菜单以及音色、定时列表。
     */
    fun hideTtsMenuAndLists() {
        mViewBinding.menuTtsComp.hideMenuAnimated()
        mViewBinding.menuTtsTimbreList.animateHide(false)
        mViewBinding.menuTtsTimerListComp.animateHide(false)
    }

    /**
     * 处理系统返回键事件。
     * <p>
     * 依次处理：定时列表可见则收起；音色列表可见则收起；听书菜单消费返回则结束；听书播放中则停止播放；否则经过返回拦截后执行默认返回。
     * </p>
     */
    override fun defaultBackPressed() {
        // Each layer consumes the press and returns, so one press closes only the topmost thing:
        // the timer list first, then the voice list, then the listen menu, then a running
        // playback, and only after that leaves the page.
        mViewBinding.menuTtsTimerListComp.apply {
            if (visibility == View.VISIBLE) {
                animateHide()
                return
            }
        }
        mViewBinding.menuTtsTimbreList.apply {
            if (visibility == View.VISIBLE) {
                animateHide()
                return
            }
        }
        if (mViewBinding.menuTtsComp.handleBackPress()) {
            return
        }

        // 听书播放中，停止播放
        if (AudioPlayerHost.getInstance().isRunning()) {
            AudioPlayerHost.getInstance().stop()
            return
        }

        // Leaving goes through interception first and then through the debounced default back.
        interceptBackClick {
            finishReaderCallback()
        }
    }

    /**
     * 返回拦截处理
     * <p>
     * 先交给 ViewModel 判断是否拦截，被拦截时由拦截方稍后执行 block，否则直接执行 block。
     * </p>
     */
    fun interceptBackClick(block: () -> Unit) {
        // When interceptBack returns true, the block is handed to the interceptor to run later;
        // when it returns false, takeIf yields null and the elvis runs the block right away.
        viewModel.interceptBack { block() }.takeIf { it }
            ?: block()
    }

    /**
     * 注册听书进度、用户信息及书籍信息变化的监听
     */
    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        super.onLifecycleBound(lifecycleOwner, lifecycleTag)
        // These two stores are observed forever under uiId rather than the lifecycle owner, so
        // they keep firing independently of the owner's state.
        ReaderStateStore.getInstance().observeProgress().observeForever(uiId) {
            hideTtsMenu()
            viewModel.refreshReader()
        }
        // Any play state other than 2 hides the listen menu; the current chapter is synced for
        // every state.
        ReaderStateStore.getInstance().observeTtsState().observeForever(uiId) { playState ->
            if (playState != 2) {
                hideTtsMenu()
            }
            viewModel.syncCurrentChapter()
        }
        // 用户信息变更时刷新当前章节
        UserStateStore.getInstance().observeUserInfo().observe(lifecycleOwner) {
            // If no chapter is loaded yet, only onUserInfoChanged runs.
            viewModel.getChapterId()?.let {
                viewModel.reloadChapter(it)
            }
            viewModel.onUserInfoChanged()
        }
        EditBookStore.getInstance().observeResult().observe(lifecycleOwner, lifecycleTag) {
            // Edit results for other books are ignored; a match refreshes the menus, the shelf
            // status and the cover.
            if (TextUtils.equals(it.bookId, viewModel.getBookId())) {
                applyBookEntity(it)
            }
        }
    }

    /**
     * 应用退场转场动画
     * <p>
     * 从书架进入时不使用退场动画，其他情况调用基类的默认退场动画。
     * </p>
     */
    override fun applyExitTransition() {
        // Entry from the shelf disables the system exit animation because finishReader posts its
        // own exit animation data in that case.
        if (fromType == "shelf") {
            overridePendingTransition(0, 0)
        } else {
            super.applyExitTransition()
        }
    }

    /**
     * 处理章节读完的结果
     */
    fun submitReadEnd(readEndResponse: ReadEndResponse) {
        viewModel.handleReadEnd(readEndResponse)
    }

    /**
     * Forwards page changes to the behaviour manager.
     */
    fun onPageChangedBehaviour(ints: Int) {
        readBehaviourManager.onPageChanged(ints)
    }

    /**
     * 上报阅读行为。
     */
    fun reportReadBehaviour() {
        readBehaviourManager.report()
    }

    /**
     * 打开章节目录页
     */
    fun openCatalog() {
        // The catalog is opened from an async chapter query, so a finishing activity bails out
        // before starting it.
        if (isFinishing) {
            return
        }
        viewModel.queryCurrentChapter { chapter ->
            val chapterIndex = chapter?.chapterIndex
            ReaderMR.get()
                .readerCatalog()
                .apply {
                    setBookId(viewModel.getBookId())
                    setChapterId(viewModel.getChapterId())
                    setChapterIndex(chapterIndex)
                    setAddShelf(addShelfStatus == 1)
                    routeSource = viewModel.getRouteSource()
                    referrer = viewModel.getRouteIntent()?.action
                }
                .overridePendingTransition(R.anim.common_ac_none, R.anim.common_ac_none)
                .start()
        }
    }

    /**
     * 设置窗口透明并保持亮屏
     */
    fun setWindowTransparent() {
        //窗口透明
        window.setFormat(PixelFormat.TRANSLUCENT)
        //保持亮屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 加载文档
     */
    fun loadDocument(doc: XoFile) {
        // The chapter-open cache is cleared before the new document loads.
        ChapterOpenCache.clearAll()
        mViewBinding.readerLayout.loadDocument(doc)
    }

    /**
     * 设置听书回到当前按钮可见性。
     */
    fun setTtsBackVisibility(visibility: Int) {
        // Shown by the reader while listening; the click handler in initEvents hides it again.
        mViewBinding.layoutTtsBackToCurrent.setVisibility(visibility)
    }

    /**
     * 获取状态组件。
     */
    override fun createStatusComponent(): StatusComponent = mViewBinding.compReaderStatus.mViewBinding.compStatus

    /**
     * 按播放器状态显示阅读主菜单或听书菜单。
     */
    fun showCurrentMenu() {
        // Play state 7 shows the reading menu; every other state shows the listen menu.
        if (AudioPlayerHost.getInstance().getPlayState() == 7) {
            mViewBinding.menuComp.showMenu()
        } else {
            mViewBinding.menuTtsComp.showMenu()
        }
    }

    /**
     * 页面初始化
     * <p>
     * 解析启动参数、开始加载，并记录进入来源。
     * </p>
     */
    override fun initObserver() {
        updateTitle("阅读")
        // Ad insertion starts disabled for each new launch, and onDestroy resets the policy state.
        ReaderAdInsertPolicy.getInstance().setAdEnabled(false)
        ReaderAdInsertPolicy.getInstance().setPendingChapterId(viewModel.getRouteIntent()?.getBookId())
        // The launch intent is parsed with true here, while onNewIntent calls the same method
        // without the argument.
        viewModel.handleBookIntent(true)
        viewModel.startLoad()
        viewModel.getRouteIntent()?.getBookId()
        fromType = viewModel.getRouteIntent()?.getFromType()
        //设置入口来源
        readBehaviourManager.setRouteSource(viewModel.getRouteSource())
        //小部件进入
        if (fromType == "widget" && !ReaderKv.isReportWidgetStart2()) {
            viewModel.reportEntrance(21)
        }
    }

    /**
     * 尝试启动听书
     */
    fun tryStartTts(): Boolean {
        // When listening is not allowed, a toast is shown and false is returned without touching
        // the player.
        if (!viewModel.canPlayTts()) {
            ToastUtils.showToastRes(R.string.reader_tts_need_to_pay)
            return false
        }
        // 关闭主菜单
        hideMainMenu()
        // The player gets this page's uiId and the current book and chapter; a missing cover URL
        // becomes an empty string.
        AudioPlayerHost.getInstance().start(
            uiId,
            viewModel.getBookId(),
            viewModel.getChapterId(),
            viewModel.getBookLiveData().value?.coverUrl.orEmpty()
        )
        return true
    }

    /**
     * 返回按钮点击，经过返回拦截后关闭页面
     */
    fun onBackClick() {
        // Unlike the system back path, this skips the menu layers and the 600 ms debounce and
        // calls finish directly.
        interceptBackClick {
            finish()
        }
    }

    /**
     * 关闭页面
     * <p>
     * 主菜单可见时先收起菜单再结束阅读器，否则直接结束。
     * </p>
     */
    override fun finish() {
        Logger.debug("dfawefawef", "eeee")
        // The ad runtime flag is set and deferred tasks are run before the page closes. Whether
        // the close happens now or after the menu-hide animation depends on the menu's visibility.
        AdRuntimeState.setReserved(true)
        viewModel.runDeferredTasks()
        if (mViewBinding.menuComp.visibility == View.VISIBLE) {
            // Closing waits for the menu's hide callback, so the menu animates out first.
            mViewBinding.menuComp.hideMenu {
                finishReader()
            }
        } else {
            finishReader()
        }
    }

    /**
     * 监听页面状态并交给状态组件展示
     */
    override fun createStatusComponentObserver() {
        viewModel.getStatusPoster().observe(this) { mViewBinding.compReaderStatus.onDataChanged(it) }
    }

    /**
     * 切换菜单模式（阅读 ↔ 听书）。
     */
    fun switchMenuMode(isListenMode: Boolean) {
        // Does nothing once the page is finishing; otherwise it hides the menu of the mode being
        // left and notifies the batch-order presenter.
        if (isFinishing) return

        if (!isListenMode) {
            hideMainMenu()
        } else {
            hideTtsMenu()
        }
        getBatchOrderPresenter().onMenuSwitched()
    }

    override fun onDestroy() {
        // Cleanup stops playback, unregisters the screen-lock receiver only if one was stored,
        // releases text-to-speech and the bottom ad, and resets the ad-insert policy.
        super.onDestroy()
        //阅读行为管理器销毁
        getReadBehaviourManager().release()
        //停止听书
        AudioPlayerHost.getInstance().stop()
        //卸载锁屏广播
        val receiver = screenLockReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
        TtsManager.release(this)
        //底部广告销毁
        mViewBinding.compAdBottom.onDestroy()
        ReaderAdInsertPolicy.getInstance().resetAdState()
    }

    /**
     * Activity 被复用时重新处理启动参数。
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused activity re-parses the new intent through the ViewModel.
        viewModel.handleBookIntent()
    }

    /**
     * 暂停时，若没有在听书，暂停阅读行为记录。
     */
    override fun onPause() {
        super.onPause()
        // While audio is playing, reading-time tracking keeps running in the background.
        if (AudioPlayerHost.getInstance().isRunning()) return
        readBehaviourManager.pause()
    }

    /**
     * 恢复时，若没有在听书，恢复阅读行为记录，并执行一次待办动作
     */
    override fun onResume() {
        super.onResume()
        // Tracking resumes only when a chapter is loaded and audio is not playing.
        viewModel.getChapterId()?.let {
            if (!AudioPlayerHost.getInstance().isRunning()) {
                readBehaviourManager.resume(viewModel.getBookId(), it)
            }
        }
        //执行后清除待执行动作，避免重复执行
        pendingAction?.invoke()
        pendingAction = null
    }

    /**
     * 保存当前章节ID和阅读位置。
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The route intent is updated with the current chapter and character offset before the
        // base class saves state.
        viewModel.getRouteIntent()?.setChapterId(viewModel.getChapterId())
        viewModel.getRouteIntent()?.setCurrentPos(mViewBinding.readerLayout?.currentDocInfo?.charIndex)
        super.onSaveInstanceState(outState)
    }

    /**
     * 获得焦点且所有菜单都不可见时，重新设置状态栏模式。
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The status bar mode is reapplied only when the window gains focus and all four menus are
        // hidden, so an open menu keeps its own bar style.
        if (hasFocus
            && mViewBinding.menuComp.visibility != View.VISIBLE
            && mViewBinding.menuTtsComp.visibility != View.VISIBLE
            && mViewBinding.menuTtsTimerListComp.visibility != View.VISIBLE
            && mViewBinding.menuTtsTimbreList.visibility != View.VISIBLE) {
            StatusBarUtil.setStatusBarMode(this, 1, true)
        }
    }

    /**
     * 注册书籍信息、加载结果、听书可用状态及待办动作的监听
     */
    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        viewModel.getBookLiveData().observe(lifecycleOwner) {
            applyBookEntity(it)
        }
        // This observer is registered forever, not tied to lifecycleOwner, so every load result
        // reaches the presenter.
        viewModel.getLoadResultLiveData().observeForever {
            loadResultPresenter.handleLoadResult(it)
        }
        //听书是否可用
        viewModel.getTtsEnableLiveData().observe(lifecycleOwner) {
            mViewBinding.menuComp.setTtsEnable(it)
            // When listening becomes unavailable, playback stops and every open listen menu and
            // list is hidden.
            if (!it) {
                if (AudioPlayerHost.getInstance().isRunning()) {
                    AudioPlayerHost.getInstance().stop()
                }
                if (mViewBinding.menuTtsComp.visibility == View.VISIBLE) {
                    hideTtsMenu()
                }
                if (mViewBinding.menuTtsTimerListComp.visibility == View.VISIBLE) {
                    mViewBinding.menuTtsTimerListComp.animateHide(false)
                }
                if (mViewBinding.menuTtsTimbreList.visibility == View.VISIBLE) {
                    mViewBinding.menuTtsTimbreList.animateHide(false)
                }
            }
        }
        // Only the latest posted action is kept; an earlier one that has not run yet is
        // overwritten.
        MarketingWebHost.getInstance().getPendingAction().observe(lifecycleOwner) {
            pendingAction = it
        }
    }

    /**
     * 执行默认返回，600ms 内的重复返回被忽略。
     */
    fun finishReaderCallback() {
        // Presses within 600 ms of the previous one are ignored, and the time is stored even then.
        // For example, presses at 1000, 1400 and 1900 ms act only on the first, because the gaps
        // are 400 and 500 ms.
        val curTime = System.currentTimeMillis()
        if (curTime - lastBackPressTime > 600) {
            super.defaultBackPressed()
        }
        lastBackPressTime = curTime
    }

    /**
     * 应用书籍实体数据
     * <p>
     * 更新菜单中的书籍信息，记录加书架状态，并加载封面图交给 ViewModel。
     * </p>
     */
    fun applyBookEntity(bookEntity: BookEntity) {
        mViewBinding.menuComp.bindBook(bookEntity)
        mViewBinding.menuTtsComp.bindBook(bookEntity)
        // Both menus are bound before the shelf status is stored; openCatalog reads this value
        // later.
        addShelfStatus = bookEntity.addToShelf
        // The cover is decoded as a 96×127 dp bitmap, center-cropped with 4 dp rounded corners.
        // The result goes to the ViewModel, where finishReader reads it for the exit animation.
        Glide.with(this)
            .asBitmap()
            .load(bookEntity.coverUrl)
            .transform(CenterCrop(), RoundedCorners(DimensionUtils.dpToPxInt(4)))
            .into(object : CustomTarget<Bitmap>(
                DimensionUtils.dpToPxInt(96),
                DimensionUtils.dpToPxInt(127)
            ) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    viewModel.setCoverBitmap(resource)
                }

                // Nothing is done when the request is cleared; the ViewModel keeps whatever bitmap
                // it last received.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * 清理阅读回调
     */
    fun clearReaderCallback() {
        readerCallbackPresenter.clear()
    }

    /**
     * 清除屏幕常亮标志。
     */
    fun clearKeepScreenOn() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 初始化页面组件
     */
    override fun initPageComponent() {
        // Deferred tasks also run 300 ms after setup; finish calls the same method.
        TaskManager.runDelayed(300L) {
            viewModel.runDeferredTasks()
        }

        // 音色、定时列表的动画监听器
        val animationListener = object : MenuBaseComp.AnimationListener {
            override fun onShown(menu: View) {}
            // One listener serves both lists: when either finishes hiding while audio plays, the
            // listen menu is shown again.
            override fun onHidden(menu: View) {
                // 播放中时重新显示听书菜单
                if (AudioPlayerHost.getInstance().isRunning()) {
                    mViewBinding.menuTtsComp.showMenu()
                }
            }
        }
        mViewBinding.menuTtsTimbreList.setAnimationListener(animationListener)
        mViewBinding.menuTtsTimerListComp.setAnimationListener(animationListener)
    }

    /**
     * 切换到指定书籍的指定章节
     */
    fun openChapter(
        bookId: String,
        chapterId: String,
        showReadingBar: Boolean?
    ) {
        // Delegates book and chapter switching to the ViewModel; showReadingBar may be null.
        viewModel.switchChapter(bookId, chapterId, showReadingBar)
    }

    /**
     * 结束阅读器
     * <p>
     * 关闭页面并回调路由出口；从书架进入时截取阅读页画面并发送退出动画信息。
     * </p>
     */
    fun finishReader() {
        // This calls the base finish directly, so the override above is not re-entered.
        super.finish()
        viewModel.getRouteIntent()?.routeCallback?.onFinish()
        if (fromType == "shelf") {
            // For shelf entry, the reader view is captured after finishing starts and posted with
            // the cover bitmap, book id and shelf state for the shelf's exit animation.
            val bitmap = ScreenCapture.capture(mViewBinding.readerLayout)
            ReaderStateStore.getInstance().exitReaderAnimation().post(
                ExitReaderAnimationInfo(
                    viewModel.getCoverBitmap(),
                    bitmap,
                    viewModel.getBookId(),
                    viewModel.getShelfState()
                )
            )
        }
        // Reading-menu listening is disabled as the last step of closing.
        mViewBinding.menuComp.setTtsEnable(false)
    }

    /**
     * 获取章节打开处理器
     */
    fun getChapterOpenPresenter(): ChapterOpenPresenter = this.chapterOpenPresenter

    /**
     * 获取批量订购处理器。
     */
    fun getBatchOrderPresenter(): BatchOrderPresenter = this.batchOrderPresenter

    /**
     * 绑定各类事件回调
     */
    override fun initEvents() {
        // The reader widget, both menus and the book-open listener are wired here to the lazily
        // created presenters.
        mViewBinding.readerLayout.setCallback(readerCallbackPresenter.getReaderCallback())
        mViewBinding.readerLayout.setBlockViewProvider(this.getBlockProvider())
        mViewBinding.menuComp.setActionListener(getMainMenuPresenter())
        mViewBinding.menuTtsComp.setActionListener(getTtsMenuPresenter())
        viewModel.setBookOpenListener(this, readerListener)

        // 返回听书当前位置按钮点击：跳转回当前朗读段落
        registerClickAction(mViewBinding.layoutTtsBackToCurrent) {
            // 未在听书时不跳转，只隐藏按钮
            if (!AudioPlayerHost.getInstance().isRunning()) {
                setTtsBackVisibility(View.GONE)
                return@registerClickAction
            }
            val playerPresenter = AudioPlayerHost.getInstance().getPlayerPresenter()
            Logger.debug("TTS_BackToPlaying", "点击返回到播放位置")
            // Jumps to the paragraph currently being read.
            getReaderLayout().goToParagraph(playerPresenter.getCurrentParagraph())
            // 上下翻页模式：延迟检查当前页是否包含朗读段落，决定是否隐藏按钮
            if (getReaderLayout().mAnimType == AnimType.SCROLL) {
                TaskManager.runDelayed(1000L) {
                    val visible = getReaderLayout().checkCurrentPageContainsTextSection(playerPresenter.getCurrentTextSection())
                    Logger.debug("TTS_BackToPlaying", "上下模式，是否已返回播放页：$visible")
                    if (visible) setTtsBackVisibility(View.GONE)
                }
            } else {
                // 其他翻页模式：直接隐藏按钮
                setTtsBackVisibility(View.GONE)
                getReaderLayout().checkCurrentPageContainsTextSection(playerPresenter.getCurrentTextSection())
            }
        }
    }

    /**
     * 获取当前阅读页 bookId
     */
    fun getBookId(): String = viewModel.getBookId()

    /**
     * Always returns true for this page.
     */
    override fun shouldSkipTrack(): Boolean = true

}
