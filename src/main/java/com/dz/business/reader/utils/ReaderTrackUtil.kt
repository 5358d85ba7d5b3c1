/*
 * Builds reading-analytics events for the reader. The private suspending getReaderEventProperties
 * looks up the book and chapter records and folds them into one ReadingTE.ReadingProperties. Every
 * public method attaches that object to a specific DzTrackEvents event before calling track().
 * Each public method except trackEndReadChapter wraps its work in TaskManager.launchTask so the
 * suspending lookup can run; trackEndReadChapter is itself suspend and must be called from a
 * coroutine. The chapter-start and chapter-end methods drop the event when the lookup produced
 * neither a book id nor a positive chapter word count.
 */
package com.dz.business.reader.utils

import android.text.TextUtils
import app.reader.common.ReaderStyles
import app.core.business.reader.config.ReaderSettings
import app.reader.kv.ReaderKv
import app.store.DaoProvider
import app.device.Logger
import com.dz.business.track.events.DzTrackEvents
import com.dz.business.track.events.sensor.ReadingTE
import com.dz.foundation.base.manager.task.TaskManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 阅读埋点封装
 * 放在当前文件的都得有参事件
 */
class ReaderTrackUtil {

    companion object {

        /**
         * Both DAO queries run on Dispatchers.IO, one after the other. The defaults below are kept
         * for whatever is missing, so a missing book or chapter still yields a properties object
         * with empty strings, zeros and false rather than failing.
         */
        private suspend fun getReaderEventProperties(
            bookId: String,
            chapterId: String?
        ): ReadingTE.ReadingProperties {

            var bookName = ""
            var chapterName = ""
            var chapterIndex = 0
            var buyWay = ""
            var totalChapterNum = 0
            var chapterWordNum = 0
            var charge = false
            var serialStatus = "" //连载状态
            var source = ""
            var addToShelf = false

            val book = withContext(Dispatchers.IO) {
                DaoProvider.newBookDao().queryBook(bookId)
            }
            if (book != null) {
                bookName = book.bookName.orEmpty()
                totalChapterNum = book.totalChapterNum ?: 0
                // Status 0 maps to the serialising label and 1 to the finished label; any other
                // value, including null, leaves serialStatus empty.
                serialStatus = when (book.status) {
                    0 -> "连载"
                    1 -> "完结"
                    else -> ""
                }
                source = book.source.orEmpty()
                // Only the stored value 1 counts as on shelf; likewise, charge below is true only
                // when the chapter's value is 1.
                addToShelf = book.addToShelf == 1
            }
            Logger.d("ReaderTrackUtil", "trackEnterReader chapterId=$chapterId")
            val chapterCache =
                withContext(Dispatchers.IO) {
                    // A null chapterId becomes an empty string for the query, and the DAO then
                    // decides whether any chapter matches.
                    DaoProvider.newChapterDao().queryChapter(bookId, chapterId.orEmpty())
                }
            if (chapterCache != null) {
                chapterName = chapterCache.chapterName.orEmpty()
                chapterIndex = chapterCache.chapterNum ?: 0
                buyWay = chapterCache.buyWay.orEmpty()
                chapterWordNum = chapterCache.wordNum ?: 0
                charge = chapterCache.charge == 1
            }

            return ReadingTE.ReadingProperties().apply {
                this.bookId = bookId
                this.bookName = bookName
                this.chapterName = chapterName
                this.chapterIndex = chapterIndex
                this.buyWay = buyWay
                this.chapterTotal = totalChapterNum
                this.chapterWordNumber = chapterWordNum
                this.isChargeable = charge
                this.serialStatus = serialStatus
                // sourceJson comes from the current ReaderSettings, not from the book record, so
                // it reflects the reader's settings at the time the event is built.
                this.sourceJson = ReaderSettings.current().sourceJson
                this.source = source
                this.isOnShelf = addToShelf
                // A null chapterId is reported as an empty string, matching the key used for the
                // chapter query.
                this.chapterId = chapterId.orEmpty()
            }
        }

        /**
         * 结束阅读章节埋点
         */
        suspend fun trackEndReadChapter(
            readingTrace: ReadBehaviourManager.ReadingTrace
        ) {
            val bookId = readingTrace.bookId
            val chapterId = readingTrace.chapterId
            val readingProperties = getReaderEventProperties(bookId, chapterId)
            // Skips only when both conditions hold: the word count is zero or less and the book id
            // is empty. For example, a bookId of "" with no chapter found gives word count 0, so
            // nothing is sent. A non-empty bookId alone is enough to send.
            if (readingProperties.chapterWordNumber <= 0 && TextUtils.isEmpty(readingProperties.bookId)) {
                return
            }
            val readProgress = readingTrace.readProgress
            // Values carried on the trace win. The elvis operators fall back to the looked-up
            // properties for listening and to the current reader config's theme name for
            // voiceType.
            val listening = readingTrace.nightMode ?: readingProperties.isEnabled
            val voiceType =
                readingTrace.themeName
                    ?: ReaderSettings.current().readerConfig.themeName
            val endReadingChapterEvent =
                DzTrackEvents.instance.endReadingChapterEvent
                    .setReadingDuration(readingTrace.totalSeconds)
                    .setIsShowScore(readingTrace.isReadingEnded)
                    .setIsScore(readingTrace.isStatusSet)
            // The score is set only when the trace reports a status as set, so other events get no
            // score from this call.
            if (readingTrace.isStatusSet) {
                endReadingChapterEvent.setScore(readingTrace.getStatus())
            }
            endReadingChapterEvent
                .setIsListening(listening)
                .setRateOfProgress(readProgress)
                .setVoiceType(voiceType)
                .withProperties(readingProperties)
                .track()
        }

        fun trackEnterReader(
            bookId: String,
            chapterId: String?,
            isFirstTimeRead: Boolean,
            bookIsFirstRead: Boolean
        ) {
            // launchTask supplies the coroutine context that the suspending property lookup needs.
            // The font size is sent in its string form.
            TaskManager.launchTask {
                val properties =
                    getReaderEventProperties(bookId, chapterId)
                val fontSize = ReaderStyles.getFontSize().toString()
                val colorStyleName = ReaderStyles.getColorStyleName()
                val pageTurningName = ReaderStyles.getAnimTypeName()
                val tone = ReaderKv.ttsVoiceTitle2
                DzTrackEvents.instance.enterReaderEvent
                    .setFontSize(fontSize)
                    .setBgColor(colorStyleName)
                    .setIsFirstTimeRead(isFirstTimeRead)
                    .setBookIsFirst(bookIsFirstRead)
                    .setPageTurning(pageTurningName)
                    .setTone(tone)
                    .withProperties(properties)
                    .track()
            }
        }

        fun trackExitReader(
            bookId: String,
            chapterId: String,
            totalReadSeconds: Int,
            rateOfProgress: Float
        ) {
            // Uses the same lookup as the other methods; the duration and progress come straight
            // from the caller and are passed through unchanged.
            TaskManager.launchTask {
                val readingProperties =
                    getReaderEventProperties(bookId, chapterId)
                DzTrackEvents.instance.endReadingBookEvent
                    .setReadingDuration(totalReadSeconds)
                    .setRateOfProgress(rateOfProgress)
                    .withProperties(readingProperties)
                    .track()
            }
        }

        fun trackStartReadChapter(
            bookId: String?,
            chapterId: String?
        ) {
            // Applies the same skip rule as trackEndReadChapter, which trackEnterReader does not.
            // A null bookId becomes "", so with no chapter found the rule drops both events.
            TaskManager.launchTask {
                val readingProperties =
                    getReaderEventProperties(bookId.orEmpty(), chapterId)
                if (readingProperties.chapterWordNumber <= 0 && TextUtils.isEmpty(readingProperties.bookId)) {
                    return@launchTask
                }
                //Reading Start
                DzTrackEvents.instance.startReadingChapterEvent
                    .withListening(readingProperties.isEnabled)
                    .withProperties(readingProperties)
                    .track()

                //reader pv
                DzTrackEvents.instance.hiveReaderPvEvent.apply {
                    // Copies from the same properties object that the chapter-start event used, so
                    // the page-view event typed "reader" describes the same book and chapter.
                    fillFromReading(readingProperties)
                    setPType("reader")
                }.track()
            }
        }

        /**
         * 朗读埋点
         */
        fun trackTTS(
            bookId: String,
            chapterId: String,
            action: String,
            tone: String,
            timing: Int,
            voiceType: String,
            speed: String,
            startTime: Long?,
            apiEndTime: Long?,
            resEndTime: Long?,
            endTime: Long?,
        ) {
            // Passes all timing values through as given, nulls included, together with the
            // looked-up book and chapter properties.
            TaskManager.launchTask {
                val readingProperties =
                    getReaderEventProperties(bookId, chapterId)
                DzTrackEvents.instance.voiceReadingEvent
                    .withTone(tone)
                    .withTiming(timing)
                    .withVoiceType(voiceType)
                    .withSpeed(speed)
                    .withAction(action)
                    .withStartTime(startTime)
                    .withApiEndTime(apiEndTime)
                    .withResEndTime(resEndTime)
                    .withEndTime(endTime)
                    .withProperties(readingProperties)
                    .track()
            }
        }


        /**
         * TTS播放错误埋点
         */
        fun trackTTSError(
            bookId: String,
            chapterId: String,
            tone: String,
            timing: Int,
            voiceType: String,
            speed: String,
            code: String,
            msg: String,
        ) {
            // Sends the error code and message together with the playback settings and the same
            // kind of book and chapter properties that trackTTS uses.
            TaskManager.launchTask {
                val readingProperties =
                    getReaderEventProperties(bookId, chapterId)
                DzTrackEvents.instance.getVoiceErrorEvent()
                    .withCode(code)
                    .withMsg(msg)
                    .withTone(tone)
                    .withTiming(timing)
                    .withVoiceType(voiceType)
                    .withSpeed(speed)
                    .withProperties(readingProperties)
                    .track()
            }
        }
    }
}
