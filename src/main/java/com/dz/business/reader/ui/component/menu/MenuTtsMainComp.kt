/*
 * Builds the text-to-speech control menu shown over the reader: a top title bar and a bottom panel
 * with play, chapter, catalog, timer, exit, voice and progress controls. initData and initView set
 * up state and theme. initListener wires clicks that mostly call AudioPlayerHost.readerSettings()
 * or forward to the host's ActionListener. onLifecycleBound subscribes the view to
 * ReaderStateStore streams and a settings event, so labels, icons, loading state and progress
 * follow the player. showMenu and hideMenuAnimated slide both panels in and out and recompute
 * system-bar padding, while a ContentObserver registered during attachment reruns that padding
 * when its URI changes.
 */
package com.dz.business.reader.ui.component.menu

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import app.reader.ui.ReaderStateStore
import app.book.db.BookInfoEntity
import app.reader.menu.BatchOrderMenuCallback
import app.core.business.reader.audio.AudioPlayerHost
import app.reader.common.DeviceNavBarUtils
import app.reader.common.ReaderTtsResources
import app.reader.common.StatusBarUtil
import app.track.TrackViewExt
import app.device.Logger
import app.device.ScreenUtils
import app.ui.listener.ActionListenerHost
import app.toast.ToastUtils
import com.dz.business.base.reader.data.VoiceInfo
import com.dz.business.reader.R
import com.dz.business.reader.ReaderInsideEvents
import com.dz.business.reader.data.VoiceListConf
import com.dz.business.reader.databinding.ReaderTtsMainMenuCompBinding
import com.dz.business.track.events.DzTrackEvents
import com.dz.platform.common.base.ui.component.UIConstraintComponent
import com.gyf.immersionbar.ImmersionBar

class MenuTtsMainComp @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIConstraintComponent<ReaderTtsMainMenuCompBinding, VoiceListConf>(context, attrs, defStyleAttr),
    ActionListenerHost<MenuTtsMainComp.ActionListener> {

    /**
     * Set by the host; every forward through it uses a safe call, so with no listener the menu
     * still hides but nothing is forwarded.
     */
    override var mActionListener: ActionListener? = null

    /**
     * Filled by initData from DeviceNavBarUtils.getNavigationBarHeight and used only as the right
     * padding width in landscape when a navigation bar is present and not minimized.
     */
    private var navBarWidth = 0
    /**
     * URI watched by contentObserver; it is assigned in initData, so the observer is registered on
     * attach only if initData ran first and returned a non-null URI.
     */
    private var contentUri: Uri? = null
    /**
     * Lazily cached by getNotchSize; its index 1 becomes the left padding in landscape.
     */
    private var notchSize: IntArray? = null
    /**
     * Time of the back press that last showed the exit toast; 0 means none is pending, so the next
     * press always shows the toast, since the current time minus 0 is far above the 10000 ms
     * window.
     */
    private var lastBackPressTime: Long = 0L

    // 是否正在拖动
    var progressDragging = false

    // 当前进度
    val progressState = MenuSectionProgress.SectionProgressBean(0)

    // 是否注册了观察者
    private var observerRegistered = false

    /** The reader page's form. */
    fun bindBook(bookInfo: BookInfoEntity) = setBookInfo(bookInfo)

    /**
     * Only the title bar receives the book; bindBook delegates here.
     */
    fun setBookInfo(bookInfo: BookInfoEntity) {
        mViewBinding.compMenuTitle.bindData(bookInfo)
    }

    fun isDragging(): Boolean {
        return progressDragging
    }

    /**
     * Consumes the back press and returns true only while TTS is active. Example: a press at
     * t=1000 ms shows the toast and stores 1000; a press at t=5000 ms is 4000 ms later, under
     * 10000, so closeTts runs and the stamp resets to 0. A second press at t=12000 ms instead
     * would be 11000 ms later and only show the toast again with a new stamp. Returns false
     * otherwise so the caller handles back itself.
     */
    fun handleBackPress(): Boolean {
        val player = AudioPlayerHost.readerSettings()
        // 如果当前正在朗读
        if (player.isTtsActive()) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastBackPressTime < 10000L) {
                player.closeTts()
                lastBackPressTime = 0L
            } else {
                ToastUtils.showToastIfNotEmpty("再按一次退出")
                lastBackPressTime = currentTime
            }
            return true
        }
        return false
    }

    /**
     * Rebinds the voice panel to the controller's current voice each time, so a voice change made
     * while hidden is shown.
     */
    fun showMenu() {
        ToastUtils.dismissToast()
        mViewBinding.compTimbre.bindData(AudioPlayerHost.readerSettings().getVoiceController().getCurrentVoice())
        visibility = View.VISIBLE
        trackMenuShow()
        StatusBarUtil.setStatusBarModeForView(this, 0, false)
        updatePadding()
        mViewBinding.compMenuTitle.run {
            // Each panel starts off-screen by its own measured height and slides to 0; if the view
            // has not been measured yet, measuredHeight is 0 and no slide is visible.
            translationY = -measuredHeight.toFloat()
            animate().translationY(0f)
        }
        mViewBinding.menuBottom.run {
            translationY = measuredHeight.toFloat()
            // Clearing the listener matters: hideMenuAnimated leaves an end listener on this same
            // animator that sets the component INVISIBLE, and without the reset it would fire when
            // this show animation ends.
            animate().translationY(0f).setListener(null)
        }
        // Keeps the bottom panel drawn above its siblings.
        mViewBinding.menuBottom.bringToFront()

        animateScale(mViewBinding.ivTts, true)
    }

    /**
     * Only the bottom panel's animation carries the end listener, so the visibility change and
     * onEnd run once, after that slide finishes; callers pass onEnd to forward an action only
     * after the menu is gone.
     */
    fun hideMenuAnimated(onEnd: (() -> Unit)? = null) {
        StatusBarUtil.setStatusBarModeForView(this, 1, false)
        mViewBinding.compMenuTitle.run {
            translationY = 0f
            animate().translationY(-measuredHeight.toFloat())
        }
        mViewBinding.menuBottom.run {
            translationY = 0f
            animate().translationY(measuredHeight.toFloat())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        this@MenuTtsMainComp.visibility = View.INVISIBLE
                        onEnd?.invoke()
                    }

                    // A cancelled slide, such as one replaced by showMenu's new animation, does
                    // not reach onAnimationEnd, so neither INVISIBLE nor onEnd happens.
                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {

                    }

                })
        }

        animateScale(mViewBinding.ivTts, false)
    }

    /**
     * Registration is recorded in observerRegistered so onDetachedFromWindow unregisters only an
     * observer that was actually registered.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        contentUri?.let {
            observerRegistered = true
            context.contentResolver.registerContentObserver(it, true, contentObserver)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (observerRegistered) {
            observerRegistered = false
            context.contentResolver.unregisterContentObserver(contentObserver)
        }
    }

    /**
     * Must run before the view attaches for the observer to be registered, and before landscape
     * padding is computed, since both read these fields.
     */
    override fun initData() {
        contentUri = DeviceNavBarUtils.getNavigationBarVisibilityUri()
        navBarWidth = DeviceNavBarUtils.getNavigationBarHeight(context)
    }

    /**
     * applyTheme runs first, so the play icon is chosen from the switch label before the track
     * params copy that label; the seek bar starts from the controller's current progress.
     */
    override fun initView() {
        applyTheme()
        mViewBinding.compSectionProgress.bindData(
            MenuSectionProgress.SectionProgressBean(
                AudioPlayerHost.readerSettings().getSectionProgressController().getProgress()
            )
        )
        mViewBinding.compSectionProgress.setActionListener(object: MenuSectionProgress.SectionProgressActionListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // While true, taps on the background and on both chapter rows are ignored.
                progressDragging = true
            }

            // The new position is pushed to the controller only when the drag ends, not on each
            // change.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                progressDragging = false
                seekBar?.let {
                    Logger.i("", "用户拖动语音播放的进度，progress：${it.progress}")
                    AudioPlayerHost.readerSettings().getSectionProgressController()
                        .setProgress(it.progress)
                }

            }

        })
        mViewBinding.compTimbre.setActionListener(object :
            MenuTtsTimbreComp.TimbreActionListener {
            override fun onToggleSoundClick() {
                // Ignored unless TTS is active; the back-press window is cleared and the menu
                // hides before the host's onToggleSoundClick runs, which ActionListener maps to
                // onTimbreClick by default.
                if (!AudioPlayerHost.readerSettings().isTtsActive()) {
                    return
                }
                lastBackPressTime = 0L
                this@MenuTtsMainComp.hideMenuAnimated {
                    mActionListener?.onToggleSoundClick()
                }

            }
        })
        // Batch-order callbacks from the title bar go straight to the host listener.
        mViewBinding.compMenuTitle.setActionListener(object :
            BatchOrderMenuCallback {
            override fun batchOrder() {
                mActionListener?.batchOrder()
            }

            override fun showBatchOrderDialog() {
                mActionListener?.showBatchOrderDialog()
            }

            override fun hideBatchOrderDialog() {
                mActionListener?.hideBatchOrderDialog()
            }
        })

        TrackViewExt.applyTrackParams(
            mViewBinding.layoutPreChapter,
            content = ""
        )
        // The play row is tracked with its current label; onPlayingStateChanged reapplies this
        // whenever the label changes.
        TrackViewExt.applyTrackParams(
            mViewBinding.layoutPlay,
            content = mViewBinding.tvSwitch.text.toString()
        )
        TrackViewExt.applyTrackParams(
            mViewBinding.layoutNextChapter,
            content = ""
        )
        TrackViewExt.applyTrackParams(mViewBinding.layoutCatalog, content = "")
        TrackViewExt.applyTrackParams(mViewBinding.layoutTimer, content = "")
    }

    override fun initListener() {
        // Tapping the component itself hides the menu, unless the seek bar is being dragged.
        setClickListener(this) {
            if (isDragging()) {
                return@setClickListener
            }
            this.hideMenuAnimated()
        }
        // Returns true for every view except the exit row and the component itself, and only while
        // isTtsEnabled() is true.
        clickEventHandler.setInterceptor { view ->
            // 是否不响应原有的事件
            (view != mViewBinding.layoutExit && view != this && AudioPlayerHost.readerSettings().isTtsEnabled())
        }
        setClickListener(mViewBinding.layoutCatalog) {
            this.hideMenuAnimated()
            mActionListener?.onCatalogClick()
        }
        // Exit is not wrapped by registerTtsClickAction, so it calls closeTts whether or not TTS
        // is active.
        setClickListener(mViewBinding.layoutExit) {
            AudioPlayerHost.readerSettings().closeTts()
        }
        // The timer, chapter and play rows run only while isTtsActive(); the timer also clears the
        // back-press window and forwards onTimerClick after the hide animation ends.
        registerTtsClickAction(mViewBinding.layoutTimer) {
            lastBackPressTime = 0L
            this.hideMenuAnimated {
                mActionListener?.onTimerClick()
            }
        }
        registerTtsClickAction(mViewBinding.layoutNextChapter) {
            if (isDragging()) {
                return@registerTtsClickAction
            }
            AudioPlayerHost.readerSettings().getTtsPresenter().nextChapter()
        }

        // This row calls pauseSpeech on the TTS presenter.
        registerTtsClickAction(mViewBinding.layoutPreChapter) {
            if (isDragging()) {
                return@registerTtsClickAction
            }
            AudioPlayerHost.readerSettings().getTtsPresenter().pauseSpeech()
        }
        registerTtsClickAction(mViewBinding.layoutPlay) {
            AudioPlayerHost.readerSettings().togglePlay()
        }
    }

    /**
     * Requires the context to be an Activity; each cast throws otherwise. Branches are checked in
     * order: multi-window clears all padding; a requested landscape orientation pads left by the
     * notch and right by the nav bar; below Android Q the bottom gets the nav bar height and the
     * title the status bar height; otherwise padding waits for window insets.
     */
    private fun updatePadding() {
        val hasNavBar = DeviceNavBarUtils.hasNavigationBar(context)
        val navBarMinimized = DeviceNavBarUtils.isNavigationBarMinimized(context)
        val statusBarHeight = ImmersionBar.getStatusBarHeight(context as Activity)
        val navBarHeight = ScreenUtils.getNavBarHeight(context as Activity)
        val inMultiWindowMode: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            (context as Activity).isInMultiWindowMode()
        } else {
            false
        }
        if (inMultiWindowMode) {
            mViewBinding.leftPaddingView.layoutParams.width = 0
            mViewBinding.rightPaddingView.layoutParams.width = 0
            mViewBinding.bottomPaddingView.layoutParams.height = 0
        } else if ((context as Activity).requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mViewBinding.bottomPaddingView.layoutParams.height = 0
            mViewBinding.leftPaddingView.layoutParams.width = getNotchSize()[1]
            mViewBinding.rightPaddingView.layoutParams.width = if (hasNavBar && !navBarMinimized) navBarWidth else 0
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mViewBinding.leftPaddingView.layoutParams.width = 0
            mViewBinding.rightPaddingView.layoutParams.width = 0
            mViewBinding.bottomPaddingView.layoutParams.height = navBarHeight
            mViewBinding.compMenuTitle.setPadding(0, statusBarHeight, 0, 0)
        } else {
            // 按系统栏的 insets 设置底部和顶部边距
            setOnApplyWindowInsetsListener { view, insets ->
                val systemBars = WindowInsetsCompat.toWindowInsetsCompat(insets, view)
                    .getInsets(WindowInsetsCompat.Type.systemBars())
                mViewBinding.leftPaddingView.layoutParams.width = 0
                mViewBinding.rightPaddingView.layoutParams.width = 0
                mViewBinding.bottomPaddingView.layoutParams.height = systemBars.bottom
                mViewBinding.compMenuTitle.setPadding(0, systemBars.top, 0, 0)
                insets
            }
        }
    }

    /**
     * Resets the start scale before animating so the icon always grows from 0 to 1 on show and
     * shrinks from 1 to 0 on hide, even if an earlier animation stopped midway.
     */
    private fun animateScale(view: View, show: Boolean) {
        if (show) {
            view.scaleX = 0f
            view.scaleY = 0f
            view.animate()
                .scaleX(1f) // 目标缩放值为1f（正常大小）
                .scaleY(1f)
        } else {
            view.scaleX = 1f
            view.scaleY = 1f
            view.animate()
                .scaleX(0f)
                .scaleY(0f)
        }
    }

    /**
     * Queries DeviceNavBarUtils once and caches the result; a null result is replaced by [0, 0],
     * so later calls never query again and landscape padding falls back to 0.
     */
    private fun getNotchSize(): IntArray {
        if (notchSize == null) {
            notchSize = DeviceNavBarUtils.getNotchSize()
        }
        if (notchSize == null) {
            notchSize = IntArray(2)
            notchSize!![0] = 0
            notchSize!![1] = 0
        }
        return notchSize!!
    }

    /**
     * Sends a track event with empty content each time showMenu runs.
     */
    private fun trackMenuShow() {
        DzTrackEvents.instance.getVoiceErrorEvent()
            .setContent("")
            .track()
    }

    /**
     * Reapplied on every settings event through onSettingsUpdated. The switch icon is picked by
     * comparing the label with reader_pause, so it follows the label last written by
     * onPlayingStateChanged.
     */
    private fun applyTheme() {
        mViewBinding.run {
            compMenuTitle.setBackgroundColor(getColorById(ReaderTtsResources.INSTANCE.getDarkTextColor()))
            menuBottom.setBackgroundColor(getColorById(ReaderTtsResources.INSTANCE.getDarkTextColor()))
            ivPreChapter.setImageResource(ReaderTtsResources.INSTANCE.getArrowLeft4Icon())
            if (tvSwitch.text.toString() == context.getString(R.string.reader_pause)) {
                ivSwitch.setImageResource(ReaderTtsResources.INSTANCE.getPauseIcon())
            } else {
                ivSwitch.setImageResource(ReaderTtsResources.INSTANCE.getPlayIcon())
            }
            ivNextChapter.setImageResource(ReaderTtsResources.INSTANCE.getArrowRight4Icon())
            tvPreChapter.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getTitleColor()))
            tvSwitch.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getWhiteColor()))
            tvNextChapter.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getIconTintColor()))
            loading.setBackgroundResource(ReaderTtsResources.INSTANCE.getLoadingBackground())
            ivTime.setImageResource(ReaderTtsResources.INSTANCE.getTimingIcon())
            updateTimeColor()
            compTimbre.initView()

            ivCatalog.setImageResource(ReaderTtsResources.INSTANCE.getCatalogIcon())
            tvCatalog.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getDimTextColor()))
            ivExit.setImageResource(ReaderTtsResources.INSTANCE.getExitIcon())
            tvExit.setTextColor(getColorById(ReaderTtsResources.INSTANCE.getHintTextColor()))
            compSectionProgress.initView()
            compSpeechRate.refreshTheme()
        }
    }

    /**
     * Empty time text gets the dim color; any other text gets the orange accent.
     */
    private fun updateTimeColor() {
        if (mViewBinding.tvTime.text == "") {
            mViewBinding.tvTime.setTextColor(
                getColorById(ReaderTtsResources.INSTANCE.getDimTextColor())
            )
        } else {
            mViewBinding.tvTime.setTextColor(
                getColorById(ReaderTtsResources.INSTANCE.getOrangeAccentColor())
            )
        }
    }

    /**
     * Wraps a click handler so it runs only while isTtsActive(); otherwise the click does nothing.
     */
    private fun <T : View> registerTtsClickAction(view: T, clickAction: (View) -> Unit) {
        setClickListener<View>(view) {
            if (!AudioPlayerHost.readerSettings().isTtsActive()) {
                return@setClickListener
            }
            clickAction.invoke(view)
        }
    }

    /**
     * Extends the timbre listener so the menu can forward its toggle callback; the default
     * onToggleSoundClick calls onTimbreClick.
     */
    interface ActionListener : app.ui.listener.ActionListener, BatchOrderMenuCallback,
        MenuTtsTimbreComp.TimbreActionListener {
        fun onCatalogClick()
        fun onTimerClick()

        /** The reader's presenter opens the voice list under this name. */
        fun onTimbreClick()

        override fun onToggleSoundClick() = onTimbreClick()
    }

    /**
     * Observers are bound to lifecycleOwner, and each stream feeds the handler beside it as
     * written: the Boolean from observeNightMode sets the play/pause label, observeFontSize drives
     * onPlayerStateChanged, observeChapterIndex the seek bar, observeLayout the loading state and
     * observeTitle the timer text. Any ReaderInsideEvents event reapplies the theme.
     */
    override fun onLifecycleBound(lifecycleOwner: LifecycleOwner, lifecycleTag: String) {
        ReaderStateStore.getInstance().run {
            observeVoice().observe(lifecycleOwner) {
                onCurrentVoiceChanged(it)
            }
            observeNightMode().observe(lifecycleOwner) {
                onPlayingStateChanged(it)
            }
            observeFontSize().observe(lifecycleOwner) {
                onPlayerStateChanged(it)
            }
            observeChapterIndex().observe(lifecycleOwner) {
                onProgressValueChanged(it)
            }
            observeLayout().observe(lifecycleOwner) {
                onLoadingChanged(it)
            }
            observeTitle().observe(lifecycleOwner) {
                onTimeTextChanged(it)
            }
        }
        ReaderInsideEvents.instance.getAnyEvent().observe(lifecycleOwner, lifecycleTag) {
            onSettingsUpdated(it)
        }
    }

    private fun onCurrentVoiceChanged(voiceInfo: VoiceInfo) {
        Logger.i("", "${voiceInfo.title}")
        mViewBinding.compTimbre.bindData(voiceInfo)
    }

    /**
     * Sets label and icon together and refreshes the play row's track content to match.
     */
    private fun onPlayingStateChanged(isPlaying: Boolean) {
        if (isPlaying) {
            mViewBinding.tvSwitch.text = context.getString(R.string.reader_pause)
            mViewBinding.ivSwitch.setImageResource(ReaderTtsResources.INSTANCE.getPauseIcon())
        } else {
            mViewBinding.tvSwitch.text = context.getString(R.string.reader_play)
            mViewBinding.ivSwitch.setImageResource(ReaderTtsResources.INSTANCE.getPlayIcon())
        }
        TrackViewExt.applyTrackParams(
            mViewBinding.layoutPlay,
            content = mViewBinding.tvSwitch.text.toString()
        )
    }

    /**
     * Only the values 3 and 7 act: 3 sets the seek bar maximum from
     * readerSettings().getMaxCount(), and 7 hides the menu; null and other values are ignored.
     */
    private fun onPlayerStateChanged(state:Int?) {
        when(state){
            3->{
                mViewBinding.compSectionProgress.setMaxCount(AudioPlayerHost.readerSettings().getMaxCount())
            }
            7->{
                hideMenuAnimated()
            }
        }
    }

    /**
     * Mutates the single shared progressState and rebinds it instead of creating a new bean per
     * update.
     */
    private fun onProgressValueChanged(progress: Int) {
        progressState.setSectionProgress(progress)
        mViewBinding.compSectionProgress.bindData(progressState)
    }

    /**
     * Only 0 shows the play icon and stops the spinner; any other value, including null, hides the
     * icon and starts loading.
     */
    private fun onLoadingChanged(isLoading: Int?) {
        if(isLoading==0){
            // 显示播放按钮
            mViewBinding.ivSwitch.visibility = View.VISIBLE
            // 隐藏加载状态
            mViewBinding.loading.visibility = View.GONE
            mViewBinding.loading.stopLoading()
        }else{
            // 隐藏播放按钮，显示加载状态
            mViewBinding.ivSwitch.visibility = View.INVISIBLE
            mViewBinding.loading.visibility = View.VISIBLE
            mViewBinding.loading.startLoading()
        }
    }

    /**
     * The color is recomputed from the new text right after it is set.
     */
    private fun onTimeTextChanged(timeText: String?) {
        mViewBinding.tvTime.text = timeText
        updateTimeColor()
    }

    private fun onContentChanged() {
        updatePadding()
    }

    // 观察者
    private val contentObserver =
        object : ContentObserver(
            Looper.myLooper()?.let { Handler(it) }
        ) {
            // Registered with notifyForDescendants true, so a change at or under contentUri reruns
            // updatePadding; the Handler comes from the constructing thread's Looper and is null
            // if that thread has none.
            override fun onChange(selfChange: Boolean) {
                onContentChanged()
            }
        }

    /**
     * The event payload is ignored; any event reapplies the theme.
     */
    private fun onSettingsUpdated(any: Any?) {
        applyTheme()
    }
}
