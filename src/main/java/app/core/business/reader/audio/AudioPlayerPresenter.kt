package app.core.business.reader.audio

import app.core.business.reader.audio.base.AudioPlayerListener
import app.reader.ui.ReaderStateStore
import com.dz.business.base.reader.data.VoiceInfo
import com.dz.business.reader.data.VoiceListConf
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

    fun currentState(): Int = state

    fun updateState(state: Int) {
        this.state = state
        if (state == 1) loaded = true
        listeners.toList().forEach { it.onStateChanged(state) }
        host.onStateChanged(state)
        ReaderStateStore.instance().observeFontSize().post(state)
        ReaderStateStore.instance().observeTtsState().post(state)
    }

    /** The reader hands on a state under this name (9: the chapter has no cache). */
    fun setState(state: Int) = updateState(state)

    fun isLoaded(): Boolean = loaded

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun isError(): Boolean = state == 8

    fun paragraphCount(): Int = host.paragraphCount()

    fun reader(): XoReader? = host.reader()

    /** The paragraph the engine reads. */
    fun getCurrentParagraph(): Int = TtsManager.getCurrentParagraphIndex()

    fun getCurrentTextSection(): TextSection? = host.currentSection

    fun updateReaderVisibility() = host.updateReaderVisibility()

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
        host.playWhenReady()
    }

    internal fun addListener(listener: AudioPlayerListener) {
        listeners.add(listener)
    }

    internal fun release() {
        listeners.toList().forEach { it.release() }
        loaded = false
    }

    internal fun currentVoice(): VoiceInfo? = host.voiceState().voiceInfo()
}
