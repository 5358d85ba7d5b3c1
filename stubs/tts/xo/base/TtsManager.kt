// Stand-in for the tts.xo speech engine (a vendor speech SDK that no registry serves): it does not
// speak, it walks the chapter's sections in order, one after another, on the main thread, for a
// time that follows each section's length and the speed, and reports progress through TtsListener.
package tts.xo.base

import android.content.Context
import android.os.Handler
import android.os.Looper
import reader.xo.base.TextSection

/** One line of an own audio's timing list. */
class Mrc(val start: Long = 0, val end: Long = 0, val text: String? = null)

/** A chapter's audio file on the platform with its timings. */
class PlatInfo(val audioUrl: String?, val mrcList: List<Mrc>?)

/** A chapter (file id) and the sections the engine reads. */
class SectionInfo(val fid: String, val sections: List<TextSection>) {
    val sectionList: List<TextSection> get() = sections
}

/** A third-party voice: serial number, voice resource, speed and the engine's address. */
class ThirdInfo(val sn: String?, val resId: String?, val speed: String?, val address: String)

interface TtsListener {
    fun onSynthesizeSuccess(fileName: String, section: TextSection?)
    fun onSynthesizeError(fileName: String, section: TextSection?, code: Int, desc: String)
    fun onPlayProgressChange(fileName: String, section: TextSection?, offset: Int, duration: Int)
    fun onPlayError(fileName: String, section: TextSection?, code: Int, desc: String)
    fun onPlayComplete(fileName: String)
}

object TtsManager {
    private const val MS_PER_CHAR = 40L
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<TtsListener>()
    private var info: SectionInfo? = null
    private var index = 0
    private var speed = 1f
    private var volume = 1f
    private var paused = false
    private val step = Runnable { next() }

    @JvmStatic fun addListener(context: Context, listener: TtsListener) { if (listener !in listeners) listeners.add(listener) }
    @JvmStatic fun removeListener(context: Context, listener: TtsListener) { listeners.remove(listener) }
    @JvmStatic fun setDataSource(context: Context, sectionInfo: SectionInfo, platInfo: PlatInfo) { info = sectionInfo }
    @JvmStatic fun setDataSource(context: Context, sectionInfo: SectionInfo, thirdInfo: ThirdInfo) { info = sectionInfo }
    @JvmStatic fun setSpeed(context: Context, speed: Float) { if (speed > 0f) this.speed = speed }
    @JvmStatic fun setVolume(context: Context, volume: Float) { this.volume = volume }
    @JvmStatic fun getCurrentParagraphIndex(): Int = index
    @JvmStatic fun isPaused(): Boolean = paused

    /** Reads from the section at [paragraphIndex] on. */
    @JvmStatic fun start(context: Context, paragraphIndex: Int) {
        handler.removeCallbacks(step)
        paused = false
        index = paragraphIndex.coerceAtLeast(0)
        play()
    }

    @JvmStatic fun pause(context: Context) { paused = true; handler.removeCallbacks(step) }

    @JvmStatic fun resume(context: Context) { if (paused) { paused = false; play() } }

    @JvmStatic fun stop(context: Context) { handler.removeCallbacks(step); paused = false; info = null }

    @JvmStatic fun release(context: Context) { stop(context); listeners.clear() }

    private fun play() {
        val source = info ?: return
        val section = source.sections.getOrNull(index)
        if (section == null) {
            listeners.toList().forEach { it.onPlayComplete(source.fid) }
            return
        }
        val duration = (section.text.length * MS_PER_CHAR / speed).toLong().coerceAtLeast(1L)
        listeners.toList().forEach {
            it.onSynthesizeSuccess(source.fid, section)
            it.onPlayProgressChange(source.fid, section, section.startIndex, duration.toInt())
        }
        handler.postDelayed(step, duration)
    }

    private fun next() {
        if (paused) return
        index++
        play()
    }
}
