package app.core.business.reader.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.book.db.ChapterCache
import app.device.ActivityTracker
import app.device.Logger
import app.player.TtsPlayer
import app.player.focus.AudioFocusHelper
import app.reader.kv.ReaderKv
import app.reader.ui.ReaderStateStore
import com.dz.business.base.reader.ReaderMR
import com.dz.business.base.reader.data.VoiceInfo
import com.dz.business.reader.R
import com.dz.business.reader.audio.TtsNotification
import com.dz.business.reader.audio.TtsService
import com.dz.business.reader.audio.presenter.PlayerComponent
import com.dz.business.reader.audio.presenter.TtsChapterPresenter
import com.dz.business.reader.audio.presenter.TtsPlayerPresenter
import com.dz.business.reader.audio.TtsAudioInfo
import com.dz.business.reader.ui.page.ReaderActivity
import com.dz.business.reader.data.VoiceListConf
import com.dz.foundation.base.module.AppModule
import reader.xo.base.TextSection
import reader.xo.widgets.XoReader
import tts.xo.base.TtsManager

/**
 * The listening host: one for the app. The reader page starts it on a book's chapter
 * ([start]), the menus, the notification, the media session and the headset ask it to play,
 * pause, change chapter, voice, speed and position, and it runs the player ([playerPresenter] and
 * its parts) and its components (speech player, audio focus) until [stop].
 *
 * Callers reach it as [instance], [getInstance], [getReaderSettings], [readerSettings] and
 * through [ReaderSettings] (an [AudioPlayerController]).
 */
class AudioPlayerHost private constructor() {

    private val components = mutableListOf<PlayerComponent>()
    private val ttsPlayerPresenter = TtsPlayerPresenter(this).also { components += it }
    private val playerPresenter = AudioPlayerPresenter(this)
    private val voiceState = VoiceState()
    private val chapterControl = ChapterControl()

    private var uiId = ""
    private var bookId = ""
    private var chapterId = ""
    private var cover = ""
    private var active = false
    private var exiting = false
    private var started = false
    private var ttsEnabled = false
    private var infoEnabled = true
    private var paragraphCount = 0
    private var playStatus = 0

    fun context(): Context = AppModule.INSTANCE.getApplication()

    /** Starts listening on the page [uiId] at the book's chapter. */
    fun start(uiId: String, bookId: String, chapterId: String?, cover: String) {
        if (active) stop()
        this.uiId = uiId
        this.bookId = bookId
        this.chapterId = chapterId.orEmpty()
        this.cover = cover
        active = true
        exiting = false
        started = false
        if (components.none { it is AudioFocusHelper }) components += AudioFocusHelper(this)
        Logger.debug(TAG, "开始听书 $bookId $chapterId")
        ReaderStateStore.instance().observeNextChapter().observeForever(TAG) { toNextChapter() }
        val chapters = playerPresenter.chapterPresenter()
        chapters.bookId = bookId
        chapters.loadChapterEntity(this.chapterId)?.let { chapters.applyChapterEntity(it) }
        reader()?.ttsModeEnable = true
        playerPresenter.updateState(1)
        TtsNotification.startPlayService(context(), audioInfo(), true)
        // the media session and headset buttons
        context().startService(Intent(context(), TtsService::class.java))
        playerPresenter.loaderPresenter().loadTtsConfig()
    }

    /** Stops listening and leaves its mode. */
    fun stop() {
        if (!active) return
        exiting = true
        TtsPlayer.instance().sleepTimer.stop(true)
        app.component.ComponentRegistry.remove(TAG)
        components.toList().forEach { it.onRelease() }
        playerPresenter.release()
        ttsEnabled = false
        paragraphCount = 0
        reader()?.ttsModeEnable = false
        playerPresenter.updateState(7)
        TtsNotification.stopPlayService()
        context().stopService(Intent(context(), TtsService::class.java))
        active = false
        exiting = false
    }

    fun isRunning(): Boolean = active && !exiting

    fun isActive(): Boolean = active

    fun isExiting(): Boolean = exiting

    fun getPlayState(): Int = playerPresenter.currentState()

    fun state(): Int = getPlayState()

    fun getPlayerPresenter(): AudioPlayerPresenter = playerPresenter

    fun isPlaying(): Boolean = isRunning() && ttsPlayerPresenter.playState == 303

    fun setPlaying(playing: Boolean) {
        if (playing) play() else pause(false)
    }

    /** Pauses; an [interrupt] (another player took the sound) reads the paragraph again later. */
    fun pause(interrupt: Boolean) {
        if (!isRunning()) return
        if (interrupt) {
            components.toList().forEach { it.onPlayerEvent(8) }
        } else {
            ttsPlayerPresenter.pausePlayback()
        }
        refreshInfo()
    }

    fun play() {
        if (!isRunning()) return
        ttsPlayerPresenter.resumePlayback()
        refreshInfo()
    }

    fun resume() = play()

    fun togglePlay() {
        if (!isRunning()) return
        ttsPlayerPresenter.toggleTTS()
        refreshInfo()
    }

    fun ttsPlayer(): TtsPlayerPresenter = ttsPlayerPresenter

    fun getChapterPresenter(): TtsChapterPresenter = playerPresenter.chapterPresenter()

    fun readerActivity(): ReaderActivity? = readerPage() as? ReaderActivity

    // the notification's buttons

    fun getController(): AudioPlayerHost = this

    /** The notification's cover: back to the book in the reader. */
    fun handleArtClick() {
        if (bookId.isEmpty()) return
        ReaderMR.router().reader().apply {
            setBookId(bookId)
            setChapterId(chapterId)
        }.start()
    }

    /** 1 the next chapter, otherwise the one before. */
    fun switchChapter(direction: Int) {
        if (direction == 1) chapterControl.nextChapter() else chapterControl.pauseSpeech()
    }

    // the menus

    fun getTtsPresenter(): ChapterControl = chapterControl

    fun isTtsAvailable(): Boolean = isRunning() && voiceState.value() != null

    fun isTtsActive(): Boolean = isRunning() && getPlayState() != 8

    /** True while a chapter or the voices load: the menu's buttons wait. */
    fun isTtsEnabled(): Boolean = isRunning() && getPlayState() == 2

    fun closeTts() = stop()

    fun getMaxCount(): Int = paragraphCount

    fun shouldInterceptClick(): Boolean = !isTtsAvailable() || getPlayState() == 2

    fun ttsState(): VoiceState = voiceState

    fun voiceListConf(): VoiceState = voiceState

    fun voiceState(): VoiceState = voiceState

    fun getVoiceController(): VoiceState = voiceState

    fun getSectionProgressController(): AudioPlayerHost = this

    fun getProgress(): Int = playerPresenter.progressPresenter().progress

    /** The section progress bar moved: reads on from that paragraph. */
    fun setProgress(progress: Int) = playerPresenter.progressPresenter().seekToProgress(progress)

    fun volumeController(): AudioPlayerHost = this

    fun setVolume(volume: Float) = TtsManager.setVolume(context(), volume)

    // what the speech player asks

    fun setPlayerState(state: Int) = playerPresenter.updateState(state)

    /** The reader page listening started on, while it is open. */
    fun readerPage(): Activity? = if (uiId.isEmpty()) null else ActivityTracker.instance.findActivityByUiId(uiId)

    fun reader(): XoReader? = readerPage()?.findViewById(R.id.reader_layout)

    fun isReaderReady(): Boolean = reader()?.let { it.width > 0 && it.height > 0 } ?: false

    fun progressReporter(): AudioPlayerHost = this

    /** The engine reads on: the progress shows the paragraph it reads. */
    fun onProgress(offset: Int) {
        playerPresenter.progressPresenter().progress = ttsPlayerPresenter.playingParagraphIndex
    }

    fun errorReporter(): AudioPlayerHost = this

    fun report(code: String, desc: String) {
        Logger.error(TAG, "播放出错 $code $desc")
    }

    fun errorHandler(): AudioPlayerHost = this

    fun report(code: Int) = playerPresenter.errorPresenter().handleError(code)

    /** The chapter is read to its end. */
    fun setPlaybackActive(active: Boolean) {
        if (!active) refreshInfo()
    }

    fun chapterHolder(): ChapterControl = chapterControl

    fun readerUi(): AudioPlayerHost = this

    fun setTtsEnabled(enabled: Boolean) {
        ttsEnabled = enabled
        reader()?.ttsModeEnable = enabled || isRunning()
    }

    fun stopPlayback() = stop()

    fun setParagraphCount(count: Int) {
        paragraphCount = count
    }

    fun paragraphCount(): Int = paragraphCount

    fun speedSetting(): AudioPlayerHost = this

    fun speed(): Float = ReaderKv.ttsSpeed

    fun playerStatus(): AudioPlayerHost = this

    /** How the chapter is read: 3 asking for its own audio, 5 own audio, 6 the speech engine. */
    fun update(status: Int) {
        playStatus = status
    }

    fun emitEvent(name: String, data: Any) {
        Logger.debug(TAG, "$name $data")
    }

    // the player's own steps

    internal fun onStateChanged(state: Int) {
        components.toList().forEach { it.onPlayerStateChanged(state) }
        // a chapter the reader opened while listening: read it from its screen
        if (state == 1 && started) playWhenReady()
    }

    internal fun showChapter(chapterName: String, chapterId: String) {
        this.chapterId = chapterId
        refreshInfo()
    }

    internal fun setInfoEnabled(enabled: Boolean) {
        infoEnabled = enabled
    }

    /** The notification shows the book, the chapter and whether it plays. */
    internal fun refreshInfo() {
        if (isRunning() && infoEnabled) TtsNotification.updateAudioInfo(audioInfo(), isPlaying())
    }

    private fun audioInfo() = TtsAudioInfo().apply {
        val chapter = chapterControl.current()
        bookId = this@AudioPlayerHost.bookId
        bookName = chapter?.bookName.orEmpty()
        chapterId = this@AudioPlayerHost.chapterId
        chapterName = chapter?.chapterName.orEmpty()
        cover = this@AudioPlayerHost.cover
    }

    /**
     * Reads the chapter once it and the voices are there: the first time and after a chapter
     * change from the screen's first paragraph, after a change of voice from the paragraph reached.
     */
    internal fun playWhenReady(voiceChanged: Boolean = false) {
        if (!isRunning() || !playerPresenter.isLoaded() || voiceState.value() == null) return
        ttsPlayerPresenter.selectStartParagraph(if (voiceChanged && started && ttsPlayerPresenter.playState != 301) 3 else 2)
        started = true
    }

    /**
     * Listening asks for the next chapter: the reader turns past the chapter's last page, once the
     * player has marked the load and paused, so that the chapter opened then is read.
     */
    private fun toNextChapter() {
        val reader = reader() ?: return
        reader.post {
            val fid = reader.currentDocInfo.fid
            repeat(reader.getContentPageCount(fid) + 1) {
                if (reader.currentDocInfo.fid != fid) return@post
                reader.turnNextPage()
            }
        }
    }

    /** The listening menu, shown over the reader page. */
    private fun ttsMenu(): View? = readerPage()?.findViewById(R.id.menu_tts_comp)

    /**
     * The forms the reader's pages, notification and receivers use to reach the host:
     * [get], [getInstance] and [host].
     */
    class AudioPlayerController internal constructor() {
        fun get(): AudioPlayerHost = instance

        fun getInstance(): AudioPlayerHost = instance

        val host: AudioPlayerController get() = this

        /** Listening is on: the reader hands it each chapter it opens. */
        val isTtsEnabled: Boolean get() = instance.isRunning()

        val chapterPresenter: ChapterControl get() = instance.chapterControl

        val playerPresenter: AudioPlayerPresenter get() = instance.getPlayerPresenter()

        val ttsListener: AudioPlayerPresenter get() = instance.getPlayerPresenter()

        val isTtsMenuShowing: Boolean get() = instance.ttsMenu()?.visibility == View.VISIBLE

        fun setTtsMenuShowing(showing: Boolean) {
            instance.ttsMenu()?.visibility = if (showing) View.VISIBLE else View.INVISIBLE
        }
    }

    /** The chapter listening reads, and the moves to the next or previous one. */
    inner class ChapterControl internal constructor() {
        private val chapters get() = playerPresenter.chapterPresenter()

        fun current(): ChapterCache? = chapters.entity

        fun nextChapter() = chapters.nextChapter()

        /** Back to the chapter before. */
        fun pauseSpeech() = chapters.pauseSpeech()

        /** 2: the chapter is read to its end, on to the next. */
        fun navigate(direction: Int) {
            if (direction == 2) chapters.nextChapter(2) else pauseSpeech()
        }

        fun applyChapterEntity(entity: ChapterCache) = chapters.applyChapterEntity(entity)

        fun handleLoadError(code: Int, chapterName: String, chapterId: String) =
            chapters.handleLoadError(code, chapterName, chapterId)

        val isChapterEmpty: Boolean get() = chapters.isChapterEmpty()
    }

    /** The book's voices (api 1311) and the chosen one. */
    inner class VoiceState internal constructor() {
        private var conf: VoiceListConf? = null

        fun value(): VoiceListConf? = conf

        fun getVoiceListConf(): VoiceListConf? = conf

        fun voiceConf(): VoiceListConf? = conf

        fun setVoiceListConf(conf: VoiceListConf) {
            this.conf = conf
        }

        /** The voice marked chosen, else the first. */
        fun voiceInfo(): VoiceInfo? {
            val list = conf?.voiceInfoList ?: return null
            return list.firstOrNull { it?.selected == true } ?: list.firstOrNull { it != null }
        }

        fun getSelectedVoiceInfo(): VoiceInfo? = voiceInfo()

        fun getCurrentVoice(): VoiceInfo? = voiceInfo()

        /** The list's choice: kept and read with from the paragraph reached. */
        fun saveSelectedVoice(voice: VoiceInfo) {
            conf?.voiceInfoList?.forEach { it?.selected = it?.id == voice.id }
            ReaderKv.setTtsVoiceId(voice.id.orEmpty())
            ReaderKv.setTtsVoiceTitle(voice.title.orEmpty())
            playerPresenter.refreshVoice()
        }
    }

    companion object {
        private const val TAG = "TTS_HOST"

        @JvmField
        val instance = AudioPlayerHost()

        @JvmField
        val ReaderSettings = AudioPlayerController()

        @JvmStatic
        fun getInstance(): AudioPlayerHost = instance

        @JvmStatic
        fun getReaderSettings(): AudioPlayerHost = instance

        @JvmStatic
        fun readerSettings(): AudioPlayerHost = instance

        /** Java's form of [stop] with its defaults. */
        @JvmStatic
        fun stop(host: AudioPlayerHost, exit: Boolean, mask: Int, marker: Any?) = host.stop()
    }
}
