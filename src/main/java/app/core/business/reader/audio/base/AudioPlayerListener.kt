package app.core.business.reader.audio.base

import app.core.business.reader.audio.AudioPlayerPresenter

/**
 * A part of the listening player (loader, chapter, error, progress): it reaches the others through
 * [player] and hears each change of the player's state.
 */
abstract class AudioPlayerListener(val player: AudioPlayerPresenter) {

    /** The player's state changed (see [AudioPlayerPresenter.updateState]). */
    open fun onStateChanged(playState: Int) {}

    /** Listening ends: the part drops what it holds. */
    open fun release() {}
}
