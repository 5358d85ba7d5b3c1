/*
 * Ties the host player's audio focus to its playback state. Focus is requested when the player
 * reports state 3 and given up on states 5, 6 and 7. Focus changes from the system pause, resume
 * or duck the host. resumeOnFocus records that a transient loss paused playback, so the next gain
 * can resume it.
 */
package app.player.focus

import android.content.Context
import android.media.AudioManager
import app.device.Logger
import app.core.business.reader.audio.AudioPlayerHost
import com.dz.business.reader.audio.presenter.PlayerComponent

/**
 * 音频焦点帮助类
 */
class AudioFocusHelper(player: AudioPlayerHost) : PlayerComponent(player), AudioManager.OnAudioFocusChangeListener {

    private val audioManager = player.context().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Set only by a transient loss while the host is in state 3; cleared on a gain and when focus
     * is abandoned.
     */
    private var resumeOnFocus = false

    override fun onPlayerStateChanged(state: Int) {
        when (state) {
            3 -> requestFocus()
            5, 6, 7 -> {
                // 放弃音频焦点
                abandonFocus()
                resumeOnFocus = false
            }

            else -> {} // 不处理
        }
    }

    fun requestFocus(): Boolean = audioManager.requestAudioFocus(
        this,
        AudioManager.STREAM_MUSIC,
        AudioManager.AUDIOFOCUS_GAIN
    ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED

    fun abandonFocus() {
        audioManager.abandonAudioFocus(this)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                Logger.d("TTS", "重新获得焦点")
                // Only a pause caused by a transient loss is resumed here; a permanent loss leaves
                // the flag false.
                if (resumeOnFocus) {
                    host().resume()
                    resumeOnFocus = false
                }
                // 恢复到正常音量
                host().volumeController().setVolume(1f)
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                Logger.d("TTS", "永久丢失焦点，如被其他播放器抢占")
                if (host().state() == 3) {
                    host().pause(true)
                }
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Logger.d("TTS", "短暂丢失焦点，如来电")
                if (host().state() == 3) {
                    host().pause(false)
                    resumeOnFocus = true
                }
            }

            // Halves the volume; the next AUDIOFOCUS_GAIN sets it back to 1.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                Logger.d("TTS", "瞬间丢失焦点，如通知")
                // 降低音量（适用于需要继续播放的场景）
                host().volumeController().setVolume(0.5f)
            }
        }
    }

}
