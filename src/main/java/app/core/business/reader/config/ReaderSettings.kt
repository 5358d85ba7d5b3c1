package app.core.business.reader.config

import app.core.business.reader.audio.AudioPlayerHost
import app.reader.kv.ReaderKv
import app.reader.ui.ReaderStateStore
import tts.xo.base.TtsManager

/**
 * The reader's listening settings as the reading tracker, the order parts, the speech-rate menu
 * and the headset see them: whether listening is on and plays, the chosen voice, the speech rate
 * (kept in ReaderKv.ttsSpeed, from [MIN_RATE] to [MAX_RATE] in steps of [RATE_STEP]) and the
 * reading's source. One for the app: [getInstance], [instance], [get], [current].
 */
class ReaderSettings private constructor() {

    /** The source of the book's route, as the reading events send it. */
    var sourceJson: String = ""

    val isTtsPlaying: Boolean get() = AudioPlayerHost.instance.isPlaying()

    fun setPlaying(playing: Boolean) = AudioPlayerHost.instance.setPlaying(playing)

    /** Listening is on (the reading trace keeps it under this name). */
    fun isNightMode(): Boolean = AudioPlayerHost.instance.isRunning()

    /** The chosen voice, by its name. */
    fun getStoredTheme(): StoredTheme = StoredTheme(ReaderKv.ttsVoiceTitle)

    val readerConfig: ReaderSettings get() = this

    /** The chosen voice's title, the voice type of the reading events. */
    val themeName: String? get() = ReaderKv.ttsVoiceTitle.ifEmpty { null }

    // speech rate

    fun speechRateController(): ReaderSettings = this

    fun currentRate(): Float = ReaderKv.ttsSpeed

    fun speedUp() = setRate(currentRate() + RATE_STEP)

    fun slowDown() = setRate(currentRate() - RATE_STEP)

    private fun setRate(rate: Float) {
        val value = Math.round(rate.coerceIn(MIN_RATE, MAX_RATE) * 100) / 100f
        ReaderKv.ttsSpeed = value
        TtsManager.setSpeed(AudioPlayerHost.instance.context(), value)
        ReaderStateStore.instance().observeSpeed().post(value)
    }

    /** The rate changes while listening runs and nothing loads. */
    fun isSpeechRateChangeable(): Boolean = AudioPlayerHost.instance.isTtsActive() && !AudioPlayerHost.instance.isTtsEnabled()

    /** The rate buttons' click guard: true holds the click back. */
    fun isSpeechRateAvailable(): Boolean = !isSpeechRateChangeable()

    class StoredTheme(private val name: String?) {
        fun getName(): String? = name
    }

    companion object {
        const val MIN_RATE = 0.5f
        const val MAX_RATE = 3.0f
        const val RATE_STEP = 0.25f

        private val settings = ReaderSettings()

        @JvmStatic
        fun getInstance(): ReaderSettings = settings

        @JvmStatic
        fun instance(): ReaderSettings = settings

        @JvmStatic
        fun get(): ReaderSettings = settings

        @JvmStatic
        fun current(): ReaderSettings = settings
    }
}
