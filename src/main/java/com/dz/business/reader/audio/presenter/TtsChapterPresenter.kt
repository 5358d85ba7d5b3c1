/*
 * Keeps the book id and current chapter record for read-aloud playback and moves the player
 * between chapters. Next and previous requests first pass canPlay, then post to ReaderStateStore
 * observers, set the loader's load state to 7 or 8 and pause playback. A failed load comes back
 * through onChapterLoadError, which reports state 7 or 8 to the error presenter and then clears
 * the load state. loadChapter resets the loaded flag, TTS resources and progress before it reads
 * the chapter from the local database by bookId, so bookId must be set first.
 */
package com.dz.business.reader.audio.presenter

import app.store.DaoProvider
import app.reader.ui.ReaderStateStore
import app.core.business.reader.audio.AudioPlayerPresenter
import app.core.business.reader.audio.base.AudioPlayerListener
import app.book.db.ChapterCache
import app.device.Logger
import app.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 听书章节管理
 */
class TtsChapterPresenter(playerPresenter: AudioPlayerPresenter) : AudioPlayerListener(playerPresenter) {
    /**
     * Must be non-empty before loadChapter or loadChapterEntity do any work; both skip silently
     * otherwise.
     */
    var bookId: String? = null
    /** 当前章字段 */
    var entity: ChapterCache? = null

    override fun release() {
        super.release()
        entity = null
        bookId = null
    }

    /** 加载下一章 */
    fun setSpeechSpeed(speed: Int = 1) {
        // Does nothing unless canPlay holds.
        if (canPlay().not()) return
        // This value is what the next-chapter observer receives: nextChapter() posts 1 and the
        // error dialog's retry posts 3.
        ReaderStateStore.instance().observeNextChapter().post(speed)
        // Load state 7 marks a next-chapter load; updateLoadState also moves the player to state
        // 2, and onChapterLoadError later reads the 7 to choose the error code.
        player.loaderPresenter().updateLoadState(7)
        player.ttsPlayer().pausePlayback()
    }

    /** The menu, the notification and the error retry go to the next chapter under this name. */
    fun nextChapter() = setSpeechSpeed()

    /**
     * Forwards an explicit speed; the companion calls this when bit 1 of its mask is clear.
     */
    fun nextChapter(speed: Int) = setSpeechSpeed(speed)

    /** The reader hands on a chapter that failed to load under this name. */
    fun handleLoadError(code: Int, chapterName: String, chapterId: String) = onChapterLoadError(code, chapterName, chapterId)

    /** 加载上一章 */
    fun pauseSpeech() {
        if (canPlay().not()) return
        // Posts 1 to the progress observer and marks load state 8, the previous-chapter
        // counterpart of state 7.
        ReaderStateStore.instance().observeProgress().post(1)
        player.loaderPresenter().updateLoadState(8)
        // Pauses unless the current entity's chapterNum is 0; with no entity isChapterEmpty is
        // false, so playback is paused.
        if (isChapterEmpty().not()) {
            player.ttsPlayer().pausePlayback()
        }
    }

    /** 检查是否可以播放 */
    fun canPlay(): Boolean {
        // True only when loaded, not in error and not in state 8, which the error presenter sets
        // while its retry dialog is shown.
        val isPause = player.currentState() == 8
        val isLoad = player.isLoaded()
        val isError = player.isError()
        return isLoad && isError.not() && isPause.not()
    }

    /** 章节加载失败 */
    fun onChapterLoadError(code: Int, chapterName: String, chapterId: String) {
        Logger.debug("TTS", "章节加载失败：code=$code, chapterName:$chapterName, chapterId:$chapterId")
        // Resume types 303 and 304 restore player states 3 and 4; any other type leaves the state
        // as it is.
        when (player.ttsPlayer().resumeType()) {
            303 -> player.updateState(3)
            304 -> player.updateState(4)
        }
        // A pending next (7) or previous (8) load is reported with the same code, which the error
        // presenter keeps so its retry repeats that direction.
        if (player.loaderPresenter().loadState == 7) {
            player.errorPresenter().handleError(7)
        } else if (player.loaderPresenter().loadState == 8) {
            player.errorPresenter().handleError(8)
        }
        // Runs after the check above, because clearing to 0 first would lose the 7 or 8.
        player.loaderPresenter().cancelLoad()
        // Code 0 finishes with a network toast only when the resume type is 306; 3 reloads
        // chapterId and sets state 5; 4 leaves TTS mode; 5 and 6 finish; other codes do nothing
        // more.
        when (code) {
            0 -> {
                if (player.ttsPlayer().resumeType() == 306) {
                    ToastUtils.showToastIfNotEmpty("网络异常，请稍后重试")
                    player.finish(false)
                }
            }
            3 -> {
                loadChapter(chapterId)
                player.updateState(5)
            }
            4 -> {
                player.exitTtsMode()
            }
            5, 6 -> {
                player.finish(false)
            }
        }
    }

    /**
     * 应用章节字段
     *
     * @param entity 听书章节缓存字段
     */
    fun applyChapterEntity(entity: ChapterCache) {
        // Stored even when the fields below are too incomplete to display.
        this.entity = entity
        entity.secretKey
        val chapterName = entity.chapterName
        // Display and reset happen only when both name and cid are non-empty; otherwise the loaded
        // flag, resources and progress stay untouched.
        val shouldDisplay = !chapterName.isNullOrEmpty() && !entity.cid.isNullOrEmpty()
        if (shouldDisplay) {
            player.infoPresenter().showChapter(entity.chapterName!!, entity.cid)
            player.setLoaded(false)
            player.ttsPlayer().releaseResources()
            //重置进度
            player.progressPresenter().resetProgress()
        }
    }

    /**
     * 加载章节
     *
     * @param chapterId 新章ID
     */
    fun loadChapter(chapterId: String?) {
        val isIdLegal = !bookId.isNullOrEmpty()
        val isChapterIdLegal = !chapterId.isNullOrEmpty()
        // Both ids must be non-empty, or nothing happens, not even the reset.
        val shouldLoadContent = isIdLegal && isChapterIdLegal
        if (shouldLoadContent) {
            //1.更改状态
            player.setLoaded(false)
            player.ttsPlayer().releaseResources()
            //2.重置进度
            player.progressPresenter().resetProgress()
            //3.查询章节缓存
            val chapter = loadChapterEntity(chapterId!!)
            // With no cached row the previous entity stays, although resources and progress were
            // already reset.
            if (chapter != null) {
                this.entity = chapter
                onChapterNameChanged(chapter.secretKey)
                Logger.debug("TTS_CHAPTER", "章节信息加载结束")
                if (chapter.chapterName != null) {
                    player.infoPresenter().showChapter(chapter.chapterName!!, chapterId)
                }
            }
        }
    }

    /** 查询章节缓存 */
    fun loadChapterEntity(chapterId: String): ChapterCache? {
        val isIdLegal = !bookId.isNullOrEmpty()
        val isChapterIdLegal = chapterId.isNotEmpty()
        var chapter: ChapterCache? = null
        val shouldSync = isIdLegal && isChapterIdLegal
        if (shouldSync) {
            // Blocks the calling thread until the IO query finishes, so the result is ready on
            // return; it is null when either id is empty or no row matches.
            runBlocking {
                withContext(Dispatchers.IO) {
                    val dao = DaoProvider.newChapterDao()
                    chapter = dao.queryChapter(bookId!!, chapterId)
                }
            }
        }
        return chapter
    }

    /**
     * Empty hook that loadChapter calls after a cached chapter has been stored.
     */
    fun onChapterNameChanged(chapterName: String?) {
        // 默认不处理
    }

    /**
     * Bit 1 of mask selects the default speed of 1; otherwise speed is passed through, and marker
     * is not used.
     */
    companion object {
        /** The media session's (Java) form of [nextChapter] with its default speed. */
        @JvmStatic
        fun `nextChapter$default`(presenter: TtsChapterPresenter, speed: Int, mask: Int, marker: Any?) =
            if (mask and 1 != 0) presenter.nextChapter() else presenter.nextChapter(speed)
    }

    /** 当前章节是否为空 */
    fun isChapterEmpty(): Boolean {
        // True only when an entity exists and its chapterNum is 0.
        val isIndexEmpty = entity?.chapterNum == 0
        return isIndexEmpty
    }
}
