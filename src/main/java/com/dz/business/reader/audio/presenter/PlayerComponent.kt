package com.dz.business.reader.audio.presenter

import android.content.Context
import app.core.business.reader.audio.AudioPlayerHost

/**
 * A part that the listening host runs (the speech player, the audio focus): it hears the host's
 * state changes and events, and is released when listening ends.
 */
abstract class PlayerComponent(val player: AudioPlayerHost) {

    fun host(): AudioPlayerHost = player

    fun context(): Context = player.context()

    /** The host's state changed: 3 playing, 4 paused, 5 to 7 stopped or left. */
    open fun onPlayerStateChanged(state: Int) {}

    /** An event of the host: 5 and 6 stop reading and forget the paragraph, 8 interrupts it. */
    open fun onPlayerEvent(event: Int) {}

    /** Listening ends. */
    open fun onRelease() {}
}
