package app.core.business.reader.audio

import app.core.business.reader.audio.base.AudioPlayerListener
import app.reader.ui.ReaderStateStore
import com.dz.business.reader.audio.presenter.TtsChapterPresenter
import com.dz.business.reader.audio.presenter.TtsErrorPresenter
import com.dz.business.reader.audio.presenter.TtsLoaderPresenter
import com.dz.business.reader.audio.presenter.TtsPlayerPresenter
import com.dz.business.reader.audio.presenter.TtsProgressPresenter
import com.dz.business.reader.data.VoiceListConf
import com.dz.business.reader.ui.page.ReaderActivity
import reader.xo.base.TextSection
import reader.xo.widgets.XoReader
import tts.xo.base.TtsManager

/**
 * The listening player's state and its parts. States: 1 chapter ready, 2 loading, 3 playing,
 * 4 paused, 5 to 7 stopped (7: listening left), 8 waiting on the retry dialog, 9 no chapter.
 * Each change reaches the parts ([AudioPlayerListener]), the host's components and the screens
 * (ReaderStateStore: observeFontSize and observeTtsState carry it).
 */
class AudioPlayerPresenter(private val host: AudioPlayerHost) {
    private var state = 7
    private var loaded = false
    private val listeners = mutableListOf<AudioPlayerListener>()
    private val loader = TtsLoaderPresenter(this).also { listeners += it }
    private val error = TtsErrorPresenter(this).also { listeners += it }
    private val chapter = TtsChapterPresenter(this).also { listeners += it }
    private val progress = TtsProgressPresenter(this).also { listeners += it }

    fun loaderPresenter(): TtsLoaderPresenter = loader

    fun errorPresenter(): TtsErrorPresenter = error

    fun chapterPresenter(): TtsChapterPresenter = chapter

    fun progressPresenter(): TtsProgressPresenter = progress

    fun ttsPlayer(): TtsPlayerPresenter = host.ttsPlayer()

    /** The reader page listening started on. */
    fun activity(): ReaderActivity? = host.readerActivity()

    fun currentState(): Int = state

    fun updateState(state: Int) {
        val changed = this.state != state
        this.state = state
        if (state == 1) loaded = true
        listeners.toList().forEach { it.onStateChanged(state) }
        host.onStateChanged(state)
        // the screens hear a change: each section read reports "playing" again
        if (!changed) return
        ReaderStateStore.instance().observeFontSize().post(state)
        ReaderStateStore.instance().observeTtsState().post(state)
    }

    /** The reader hands on a state under this name (9: the chapter has no cache). */
    fun setState(state: Int) = updateState(state)

    fun isLoaded(): Boolean = loaded

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun isError(): Boolean = state == 8 || error.errorCode == 6

    fun paragraphCount(): Int = host.paragraphCount()

    fun reader(): XoReader? = host.reader()

    /** The paragraph the engine reads. */
    fun getCurrentParagraph(): Int = TtsManager.getCurrentParagraphIndex()

    fun getCurrentTextSection(): TextSection? = host.ttsPlayer().getCurrentSection()

    fun updateReaderVisibility() = host.ttsPlayer().updateReaderVisibility()

    /** Listening ends after an error; with [closePage] the reader page closes too. */
    fun finish(closePage: Boolean) {
        host.stop()
        if (closePage) host.readerPage()?.finish()
    }

    fun exitTtsMode() = host.stop()

    // the chapter and voice the notification and the menu show

    fun infoPresenter(): AudioPlayerPresenter = this

    fun voicePresenter(): AudioPlayerPresenter = this

    fun showChapter(chapterName: String, chapterId: String) = host.showChapter(chapterName, chapterId)

    fun setEnabled(enabled: Boolean) = host.setInfoEnabled(enabled)

    fun refresh() = host.refreshInfo()

    fun setVoiceConfig(conf: VoiceListConf) = host.voiceState().setVoiceListConf(conf)

    /** Shows the chosen voice and reads with it once the chapter is ready. */
    fun refreshVoice() {
        host.voiceState().voiceInfo()?.let { ReaderStateStore.instance().observeVoice().post(it) }
        host.playWhenReady(true)
    }

    internal fun release() {
        listeners.toList().forEach { it.release() }
        loaded = false
    }
}
