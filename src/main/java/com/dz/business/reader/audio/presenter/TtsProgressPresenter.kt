/*
 * Holds the index of the paragraph being read aloud and moves the reader page and the TTS player
 * to a requested paragraph. Every write to progress is logged and posted to the chapter-index
 * observer, so resets on player states 5, 6 and 7 and those from the chapter presenter reach
 * observers too. seekToProgress does nothing in state 5 or 7, leaves TTS mode for a chapter with
 * no paragraphs, and clamps the index to the last paragraph before seeking both the reader and the
 * player.
 */
package com.dz.business.reader.audio.presenter

import android.view.View
import com.dz.foundation.base.manager.task.TaskManager
import app.reader.ui.ReaderStateStore
import app.core.business.reader.audio.AudioPlayerPresenter
import app.core.business.reader.audio.base.AudioPlayerListener
import app.device.Logger
import app.coroutine.scope.CoroutineScopeHolder
import reader.xo.config.AnimType
import reader.xo.config.ReaderConfigs

/**
 * 听书进度管理
 */
class TtsProgressPresenter(playerPresenter: AudioPlayerPresenter) :
    AudioPlayerListener(playerPresenter) {
    /** 段落进度 */
    var progress: Int = 0
        set(value) {
            Logger.debug("TTS_Progress", "播放进度变化：${value}")
            field = value
            ReaderStateStore.instance().observeChapterIndex().post(value)
        }

    /** 滚动模式下的延迟任务 */
    var scrollTask : CoroutineScopeHolder?= null

    override fun onStateChanged(playState: Int) {
        when (playState) {
            5,
            6,
            7 -> {
                progress = 0
            }
        }
    }

    /** 重置进度 */
    fun resetProgress() {
        progress = 0
    }

    /** 跳转指定内容位置 */
    fun seekToProgress(progress: Int) {
        Logger.debug("TTS_Progress", "进度跳转：${progress}")
        if (player.currentState() == 7 || player.currentState() == 5) {
            Logger.debug("TTS_Progress", "听书已经退出，不做进度跳转")
            return
        }
        val isEmptyChapter = player.paragraphCount() == 0
        if (isEmptyChapter) {
            Logger.error("TTS_Progress", "当前章节没有内容，退出听书模式")
            player.exitTtsMode()
            return
        }
        // Nothing is moved when no reader is attached.
        player.reader()?.let {
            var seekProgress = progress
            // Indices past the end clamp to the last paragraph: with 10 paragraphs, 12 becomes 9.
            if (progress >= player.paragraphCount()) {
                seekProgress = player.paragraphCount()-1
            }
            it.goToParagraph(seekProgress)
            if (it.mAnimType == AnimType.SCROLL) {
                // Any earlier pending visibility update is cancelled so only the latest seek's
                // task runs, 16 ms after the scroll animation duration.
                scrollTask?.cancelScope()
                scrollTask = TaskManager.runDelayed(ReaderConfigs.readerScrollAnimDuration.toLong()+16) {
                    player.ttsPlayer().updateReaderVisibility()
                }
            }else {
                // Outside scroll mode the TTS back view is hidden at once instead.
                player.activity()?.setTtsBackVisibility(View.GONE)
            }
            player.ttsPlayer().seekToParagraph(seekProgress)
        }
    }
}
