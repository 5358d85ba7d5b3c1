/*
 * Holds the reader's key-value settings for preloading, automatic shelf adding, the listening
 * voice and speed, and a widget report flag. Each setting is bound to a store key and a default
 * through kvDelegate. The explicit getter and setter functions and the extra properties all read
 * and write those same properties.
 */
package app.reader.kv

import app.kv.store.KvStoreOwner

object ReaderKv : KvStoreOwner {

    /**
     * The JvmName renames the generated setter so that on the JVM it does not clash with the
     * explicit setPreloadNum function below; the other renamed setters do the same for their own
     * functions.
     */
    @set:JvmName("putPreloadNum")
    var preloadNum by kvDelegate("preloadNum", 1)
    /** 预加载上一章 */
    @set:JvmName("putPreloadPrevChapter")
    var preloadPrevChapter by kvDelegate("preloadPrevChapter", false)
    /** 自动入架时长 */
    @set:JvmName("putAutoAddShelfTime")
    var autoAddShelfTime by kvDelegate("autoAddShelfTime", 180)
    /** 自动入架章节 */
    @set:JvmName("putAutoAddShelfChapterNum")
    var autoAddShelfChapterNum by kvDelegate("autoAddShelfChapterNum", 3)
    //=========听书相关的========
    /** 听书音色id */
    @set:JvmName("putTtsVoiceId")
    var ttsVoiceId by kvDelegate("ttsTimbre", "")

    @set:JvmName("putTtsVoiceTitle")
    var ttsVoiceTitle by kvDelegate("ttsVoiceTitle", "")

    /** The voice loader sends the saved voice under this name. */
    val ttsVoiceId2: String get() = ttsVoiceId

    /** The reading tracker reports the saved voice's title under this name. */
    val ttsVoiceTitle2: String get() = ttsVoiceTitle

    /**
     * Writes the value kept under the ttsTimbre key, which is the key ttsVoiceId is stored under.
     */
    fun setTtsVoiceId(id: String) {
        ttsVoiceId = id
    }

    fun setTtsVoiceTitle(title: String) {
        ttsVoiceTitle = title
    }

    /** 听书语速 */
    var ttsSpeed by kvDelegate("ttsSpeed", 1.0f)
    /** 是否已上报过 */
    @set:JvmName("putIsReportWidgetStart")
    var isReportWidgetStart by kvDelegate("isReportWidgetStart", false)

    /**
     * The prefix that KvStoreOwner requires for this store.
     */
    override val prefix: String = "com.dz.business.reader.data.ReaderKV"

    /** The forms the reader's view model, loader and behaviour manager call. */
    fun preloadNum(): Int = preloadNum

    fun isPreloadPrevChapter(): Boolean = preloadPrevChapter

    fun isReportWidgetStart2(): Boolean = isReportWidgetStart

    val autoAddShelfChapterNum2: Int get() = autoAddShelfChapterNum

    val autoAddShelfTime2: Int get() = autoAddShelfTime

    fun setPreloadNum(num: Int) {
        preloadNum = num
    }

    fun setPreloadPrevChapter(preload: Boolean) {
        preloadPrevChapter = preload
    }

    fun setAutoAddShelfChapterNum(num: Int) {
        autoAddShelfChapterNum = num
    }

    fun setAutoAddShelfTime(time: Int) {
        autoAddShelfTime = time
    }

    fun setReportWidgetStart(reported: Boolean) {
        isReportWidgetStart = reported
    }
}
