/*
 * Controls read-aloud playback of the open chapter, either from pre-converted audio with an mrc
 * timing file (mode 2) or from a real-time third-party engine (mode 1), both driven through
 * TtsManager. startPlayback sets the loading state, registers the engine listener, pauses the
 * engine and highlights the start section. It then either requests own-audio info from the server,
 * downloads the mrc and calls loadAudio(2), or calls loadAudio(1) directly. loadAudio reads the
 * reader's text sections and starts the engine at a paragraph. paragraphIndex is shared by every
 * path: -1 means "start at the top of the screen", and pause, errors and seeks overwrite it.
 * onRelease tears everything down.
 */
package com.dz.business.reader.audio.presenter

import android.view.View
import com.dz.business.base.network.HttpResponseModel
import app.reader.ui.ReaderStateStore
import app.core.business.reader.audio.AudioPlayerHost
import com.dz.business.reader.data.OwnTtsInfo
import com.dz.business.reader.data.TtsInfo
import com.dz.business.reader.network.ReaderNetwork
import app.reader.request.TtsInfoRequest
import app.coroutine.scope.CoroutineScopeHolder
import com.dz.foundation.base.manager.task.TaskManager
import app.device.Logger
import app.device.ServerTime
import app.network.onError
import app.network.onStart
import app.network.onSuccess
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import reader.xo.base.TextSection
import reader.xo.widgets.XoReader
import tts.xo.base.Mrc
import tts.xo.base.PlatInfo
import tts.xo.base.SectionInfo
import tts.xo.base.ThirdInfo
import tts.xo.base.TtsListener
import tts.xo.base.TtsManager
import java.io.BufferedReader
import java.io.FileReader

/**
 * 听书播放逻辑组件，负责自有音频与第三方 TTS 的播放控制。
 */
class TtsPlayerPresenter(player: AudioPlayerHost) : PlayerComponent(player) {

    /**
     * 当前播放模式：1-第三方，2-自有，0-未开始
     */
    var playMode: Int = 0
        /**
         * Only loadAudio writes playMode, so it holds the last requested source even when that
         * load returned early; onRelease resets it to 0.
         */
        private set

    /**
     * 播放时各节点耗时记录
     */
    private var timings: PlayTimings? = null

    /**
     * 自有听书信息
     */
    private var ownTtsInfo: OwnTtsInfo? = null

    /**
     * mrc列表类型转换
     */
    class MrcListType : TypeToken<List<Mrc>>()

    /**
     * 网络请求
     */
    private var ttsRequest: TtsInfoRequest? = null

    /**
     * 播放当前段落index。此处index为content的index
     */
    private var paragraphIndex: Int = -1

    /**
     * tts 播放/暂停切换的点击锁定标志
     */
    private var toggleLocked = false

    /**
     * 解除点击锁定的延时任务
     */
    private var toggleTask: CoroutineScopeHolder? = null

    /**
     * tts播放回调
     */
    private val ttsListener: TtsListener by lazy {
        // Registered in startPlayback and removed in onRelease. The synthesis callbacks are empty,
        // so progress ticks are what move the state to playing.
        object : TtsListener {
            override fun onSynthesizeSuccess(fileName: String, section: TextSection?) {}

            override fun onSynthesizeError(fileName: String, section: TextSection?, code: Int, desc: String) {}

            /**
             * Each tick marks the chapter as playing (303), moves the reader highlight to the
             * spoken section and stores it, then forwards the offset. Only the first tick per
             * PlayTimings stamps synthesizeEndTime.
             */
            override fun onPlayProgressChange(fileName: String, section: TextSection?, offset: Int, duration: Int) {
                Logger.debug(TAG, "onPlayProgressChange：${offset}")
                timings?.recordSynthesizeEnd(player)
                player.setPlayerState(3)
                playState = 303
                val xoReader = player.reader()
                xoReader?.syncTextSection(fileName, section)
                setCurrentSection(section)
                // 延迟刷新返回按钮可见性
                TaskManager.delayTask(300L) {
                    updateReaderVisibility()
                }
                player.progressReporter().onProgress(offset)
            }

            override fun onPlayError(fileName: String, section: TextSection?, code: Int, desc: String) {
                player.errorReporter().report(code.toString(), desc)
                // The engine's paragraph is saved here so that a later loadAudio starts from the
                // failing paragraph, because loadAudio prefers paragraphIndex over the screen top
                // whenever it is above -1.
                setParagraphIndex(TtsManager.getCurrentParagraphIndex())
                Logger.debug(TAG, "播放出现错误，当前段落${getParagraphIndex()}")
                // The error type depends only on playMode: 5 after an own-audio load, 6 for
                // third-party or not-started.
                val errorType = if (playMode == 2) 5 else 6
                player.errorHandler().report(errorType)
            }

            override fun onPlayComplete(fileName: String) {
                playState = 306
                // Setting 306 also turns TTS off in the reader UI through the playState setter,
                // before the chapter holder is asked to navigate.
                player.setPlaybackActive(false)
                Logger.debug(TAG, "播放结束，开始下一章节")

                player.chapterHolder().navigate(2)
            }
        }
    }

    /**
     * 播放当前段落index。此处index为content的index
     */
    val playingParagraphIndex: Int
        get() = TtsManager.getCurrentParagraphIndex()

    /**
     * 当前章节播放状态：301 未开始，302 加载中，303 播放中，304 暂停，305 中断，306 播放完成
     */
    var playState = 301
        /**
         * Every assignment runs this, even one that repeats the current value. Loading (302) and
         * playing (303) set the night-mode observable and reader TTS to on, and every other state
         * sets both to off. For example, pausePlayback writes 304, which turns both off.
         */
        private set(value) {
            field = value
            if (value == 302 || value == 303) {
                ReaderStateStore.instance().observeNightMode().value = true
                player.readerUi().setTtsEnabled(true)
            } else {
                ReaderStateStore.instance().observeNightMode().value = false
                player.readerUi().setTtsEnabled(false)
            }
        }

    /**
     * 当前数据源的段落数，用于限制拖动进度的最大段落
     */
    private var sectionCount = -1

    /**
     * 当前朗读的段落
     */
    private var currentSection: TextSection? = null

    /**
     * 当前播放模式的描述
     */
    val ttsRepeat: String
        get() = when (playMode) {
            // Any playMode other than 1 or 2, including 0, yields an empty label.
            1 -> "实时"
            2 -> "预转"
            else -> ""
        }

    /**
     * mrc 文件下载presenter
     */
    private val downloadPresenter: DownloadPresenter by lazy {
        // Created lazily, either by startDownload or by release in releaseResources. Results are
        // ignored while playState is 301, which is the state onRelease sets.
        DownloadPresenter(player).apply {
            setDownloadListener { downloadInfo ->
                if (playState == 301) {
                    return@setDownloadListener
                }
                when (downloadInfo.state) {
                    // The first line of the downloaded file is taken as the mrc JSON and stored on
                    // ownTtsInfo; loadAudio(2) then parses it with Gson in playWithOwnAudio.
                    3 -> {
                        // mrc下载完成，直接进行播放
                        MainScope().launch {
                            try {
                                val reader = BufferedReader(FileReader(downloadInfo.path))
                                val mrc = reader.use { it.readLine() }
                                withContext(Dispatchers.Main) {
                                    // Playback goes on only if the line is non-empty and the
                                    // server response has already set ownTtsInfo. Otherwise error
                                    // 4 is reported, the same code used for a failed download or a
                                    // read exception.
                                    if (mrc.isNotEmpty() && ownTtsInfo != null) {
                                        ownTtsInfo!!.mrc = mrc
                                        Logger.debug(TAG, "mrc 文件下载成功，开始播放")
                                        loadAudio(2, info = ownTtsInfo)
                                        // recordResEnd runs after loadAudio, so resEndTime also
                                        // covers handing the data source to TtsManager.
                                        timings?.recordResEnd()
                                    } else {
                                        Logger.debug(TAG, "mrc 文件下载成功，但文件异常")
                                        player.errorHandler().report(4)
                                    }
                                }
                            } catch (e: Exception) {
                                Logger.debug(TAG, "mrc下载失败或者不可用")
                                player.errorHandler().report(4)
                            }
                        }
                    }

                    4 -> {
                        // mrc下载失败
                        Logger.debug(TAG, "mrc 文件下载失败")
                        player.errorHandler().report(4)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * 播放音频
     * @param type 1：第三方  2：自有
     * @param info 自有听书请求信息
     */
    fun loadAudio(type: Int, info: OwnTtsInfo? = null) {
        // The mode is set before the paused check, so a call made in state 304 changes playMode
        // but starts nothing.
        playMode = type
        if (playState == 304) {
            Logger.debug(TAG, "准备进行播放，但当前为暂停状态，取消播放")
            return
        }
        // If there is no reader, the host's playback is stopped instead of an error being
        // reported.
        val xoReader: XoReader = player.reader() ?: run {
            Logger.error(TAG, "获取XoReader失败，停止播放")
            player.stopPlayback()
            return
        }
        val docInfo = xoReader.currentDocInfo
        val sections = xoReader.getTextSectionList(docInfo.fid)
        // A missing or empty section list reports error 13 and leaves playState as it was, for
        // example still 302 when called from startPlayback.
        if (sections == null || sections.size == 0) {
            val chapter = player.chapterHolder().current()
            Logger.error(TAG, "当前章节无内容或未加载到内容，${chapter?.chapterName}")
            Logger.error(TAG, "当前播放器状态：$playState")
            player.errorHandler().report(13)
            return
        }

        if (!xoReader.ttsModeEnable) {
            xoReader.ttsModeEnable = true
        }

        // seekToParagraph later caps seeks at the smaller of this count and sectionCount.
        player.setParagraphCount(sections.size)

        Logger.debug(
            TAG,
            "当前章节 " + docInfo.bookName + " " + docInfo.chapterName + " 共" + player.paragraphCount() + "个段落"
        )
        Logger.debug(TAG, "loadAudio 当前页第一段index：" + xoReader.firstParagraphIndexInScreen)
        // Example: with paragraphIndex -1 and paragraph 12 at the top of the screen, playback
        // starts at 12; after selectStartParagraph(1), it starts at 0.
        var currentIndex = xoReader.firstParagraphIndexInScreen
        if (getParagraphIndex() > -1) {
            currentIndex = getParagraphIndex()
        }
        val sectionInfo = SectionInfo(docInfo.fid, sections)
        if (type == 2) {
            playWithOwnAudio(info, sectionInfo, currentIndex)
        } else {
            playWithThirdParty(sectionInfo, currentIndex)
        }
    }

    /**
     * 播放自有资源的听书
     * @param info 自有听书请求信息
     * @param sectionInfo SectionInfo
     * @param currentIndex 首段段落索引
     **/
    private fun playWithOwnAudio(info: OwnTtsInfo?, sectionInfo: SectionInfo, currentIndex: Int) {
        // Both the mrc URL and the audio URL must be non-null; otherwise error 3 is reported and
        // the engine is left alone.
        if (info != null && info.mrcUrl != null && info.audioUrl != null) {
            Logger.debug(TAG, "使用自有音频进行播放，段落index:$currentIndex")
            ownTtsInfo = info
            val listType = MrcListType().type
            // If the mrc text is absent or parses to null, the page state is cleared and an empty
            // list is used, which makes sectionCount 0.
            var mrcList = if (info.mrc != null) {
                Gson().fromJson<List<Mrc>>(info.mrc, listType)
            } else {
                null
            }
            if (mrcList == null) {
                player.readerActivity()?.clearPageState()
                mrcList = emptyList()
            }
            val platInfo = PlatInfo(info.audioUrl, mrcList)
            // In this mode sectionCount follows the number of mrc entries, not the reader's
            // section count.
            sectionCount = mrcList.size
            // The engine calls run in this order: data source, then speed from the speed setting,
            // then start at the chosen paragraph.
            TtsManager.setDataSource(context(), sectionInfo, platInfo)
            TtsManager.setSpeed(context(), player.speedSetting().speed())
            TtsManager.start(context(), currentIndex)
            //自有播放进行播放状态设置
            player.playerStatus().update(5)
        } else {
            player.errorHandler().report(3)
        }
    }

    /**
     * 播放第三方音频
     * @param sectionInfo SectionInfo
     * @param currentIndex  首段段落索引
     **/
    private fun playWithThirdParty(sectionInfo: SectionInfo, currentIndex: Int) {
        // Third-party playback needs the voice config and voice info, a non-empty sn and speech
        // id, a default speed and a server URL. Any gap reports error 2 before the engine is
        // touched.
        val voiceConf = player.voiceState().voiceConf()
        val voiceInfo = player.voiceState().voiceInfo()
        if (voiceConf == null || voiceInfo == null) {
            player.errorHandler().report(2)
            return
        }
        val sn: String? = voiceConf.sn
        val resId: String? = voiceInfo.speechId
        val speed: Int? = voiceConf.defaultSpeed
        val address: String? = voiceInfo.serverUrl
        if (sn.isNullOrEmpty() || resId.isNullOrEmpty() || speed == null || address == null) {
            player.errorHandler().report(2)
            return
        }
        //实时播放进行播放状态设置
        player.playerStatus().update(6)
        sectionCount = sectionInfo.sectionList.size
        Logger.debug(TAG, "使用第三方进行播放，段落index:$currentIndex")
        // The default speed goes into ThirdInfo as text (50 becomes "50"); setSpeed is then called
        // separately with the speed setting's value.
        val thirdInfo = ThirdInfo(sn, resId, speed.toString(), address!!)
        TtsManager.setDataSource(context(), sectionInfo, thirdInfo)
        TtsManager.setSpeed(context(), player.speedSetting().speed())
        TtsManager.start(context(), currentIndex)
    }

    /**
     * 开始播放，根据音色类型选择自有或第三方播放
     */
    fun startPlayback() {
        // selectStartParagraph always ends here after it has chosen paragraphIndex.
        Logger.debug(TAG, "开始播放")
        val info = player.voiceState().voiceInfo()
        if (info == null) {
            player.errorHandler().report(2)
            return
        }
        //更新播放器当前状态为loading
        playState = 302
        // The engine is paused as soon as the listener is added, so any audio still playing stops
        // during the new load.
        TtsManager.addListener(context(), ttsListener)
        TtsManager.pause(context())
        //隐藏返回
        player.readerActivity()?.setTtsBackVisibility(View.GONE)
        // The start section is highlighted before any network or engine work begins.
        prepareReaderSection()
        // 初始化播放耗时记录
        timings = PlayTimings()
        // A new PlayTimings per start means the once-only stamps apply to each attempt separately.
        timings?.recordStart()
        // 服务端判断的听书类型
        when (info.ownTts) {
            1 -> {
                getTtsInfoFromServer()
            }

            else -> {
                loadAudio(1)
            }
        }
    }

    /**
     * 暂停播放
     */
    fun pausePlayback() {
        // The engine's paragraph is saved so that seekToParagraph can judge direction and a later
        // load can resume from it.
        playState = 304
        player.setPlayerState(4)
        TtsManager.pause(context())
        paragraphIndex = TtsManager.getCurrentParagraphIndex()
    }

    /**
     * 恢复播放
     */
    fun resumePlayback() {
        // Only state 304 resumes in place. Any other state, such as 305 or 306, restarts through
        // selectStartParagraph(3), which takes the engine's current paragraph.
        if (playState == 304) {
            TtsManager.resume(context())
            player.setPlayerState(3)
            playState = 303
        } else {
            //听书未开启的情况下点击播放，即为开始播放
            selectStartParagraph(3)
        }
    }

    /**
     * 选择起始段落并开始播放
     * @param selectType 1：从头播放、2：继续播放、3：恢复播放
     */
    fun selectStartParagraph(selectType: Int, isPlay: Boolean = true) {
        // Type 1 starts at 0. Type 2 sets -1, so loadAudio uses the top of the screen. Type 3 with
        // isPlay copies the engine's paragraph. Type 3 without isPlay, or any other value, keeps
        // paragraphIndex unchanged.
        when (selectType) {
            1 -> {
                paragraphIndex = 0
            }

            2 -> {
                paragraphIndex = -1
            }

            3 -> {
                if (isPlay) {
                    paragraphIndex = TtsManager.getCurrentParagraphIndex()
                }
            }
            // 非预期状态
            else -> {}
        }
        startPlayback()
    }

    /**
     * 拖动进度条移动段落
     */
    fun seekToParagraph(targetParagraphIndex: Int) {
        if (playMode == 1) {
            player.playerStatus().update(6)
        }
        // 最大段落数
        val paragraphMaxCount = player.paragraphCount().coerceAtMost(sectionCount)
        // 是否是向右拖动
        val isRightMove = targetParagraphIndex > paragraphIndex
        Logger.debug(TAG, "进度${if (isRightMove) "向右" else "向左"}拖动至${targetParagraphIndex}段")
        // The limit is the smaller of the host paragraph count and sectionCount. Example: with 50
        // paragraphs, sectionCount 40 and target 45, the result is 40 - 2 = 38; target 20 stays
        // 20. Direction was judged against the old paragraphIndex.
        paragraphIndex = if (targetParagraphIndex >= paragraphMaxCount) {
            paragraphMaxCount - 2
        } else {
            targetParagraphIndex
        }
        // The new paragraph is highlighted at once, and a paused engine is resumed so that the
        // start below does not stay paused.
        prepareReaderSection()
        if (TtsManager.isPaused()) {
            TtsManager.resume(context())
        }
        // After an interruption (305), playback restarts with isPlay false, which keeps the
        // paragraphIndex chosen above; otherwise the state becomes loading.
        if (playState == 305) {
            selectStartParagraph(3, false)
        } else {
            playState = 302
            // 如果是预转模式，先拿到最新的资源进行播放
            if (playMode == 2 && !isRightMove) {
                loadAudio(2, ownTtsInfo)
            } else {
                TtsManager.start(context(), paragraphIndex)
            }
        }
    }

    /** The state a failed chapter load returns to (303 playing, 304 paused, 306 done). */
    fun resumeType(): Int = playState

    /** Reads the chapter again: 1 with the speech engine (own audio failed), 2 with own audio. */
    fun replay(type: Int) = loadAudio(type)

    /** The error retry starts again under this name (see [selectStartParagraph]). */
    fun startPlay(selectType: Int) = selectStartParagraph(selectType)

    /**
     * 播放音量调节
     */
    fun setVolume(volume: Float) {
        TtsManager.setVolume(context(), volume)
    }

    /**
     * 播放/暂停切换，锁定期间的重复点击被忽略
     */
    fun toggleTTS() {
        // Taps within 500 ms of an accepted tap are dropped. releaseResources clears both the lock
        // and its pending unlock.
        if (toggleLocked) {
            return
        }
        toggleLocked = true
        toggleTask = TaskManager.delayTask(500L) {
            toggleLocked = false
        }
        // Only the playing state pauses here; loading (302) and every other state go to
        // resumePlayback.
        if (playState == 303) {
            pausePlayback()
        } else {
            resumePlayback()
        }
    }

    /**
     * 当前播放的段落
     **/
    fun getParagraphIndex(): Int = paragraphIndex

    /**
     * 当前播放的段落
     **/
    fun setParagraphIndex(paragraphIndex: Int) {
        this.paragraphIndex = paragraphIndex
    }

    /**
     * 当前播放的内容
     */
    fun getCurrentSection(): TextSection? = currentSection

    /**
     * 当前播放的内容
     * @param section TextSection?
     */
    fun setCurrentSection(section: TextSection?) {
        currentSection = section
    }

    /**
     * 根据当前朗读段落是否在当前页，更新返回按钮的可见性：在当前页则隐藏，否则显示
     */
    fun updateReaderVisibility() {
        // The button is hidden when the current page contains the spoken section and shown
        // otherwise. Nothing changes if the reader is not ready or missing, or if no section is
        // stored.
        if (!player.isReaderReady()) return
        val xoReader = player.reader() ?: return
        val section: TextSection = currentSection ?: return
        val visibility =
            if (xoReader.checkCurrentPageContainsTextSection(section)) View.GONE else View.VISIBLE
        player.readerActivity()?.setTtsBackVisibility(visibility)
    }

    /**
     * 清理资源、取消下载等
     */
    fun releaseResources() {
        // -1 makes the next load start from the top of the screen. Releasing the download
        // presenter builds it first if it was never used.
        paragraphIndex = -1
        toggleLocked = false
        toggleTask?.cancelScope()
        ttsRequest?.abort()
        downloadPresenter.release()
        currentSection = null
        player.readerActivity()?.setTtsBackVisibility(View.GONE)
    }

    /**
     * 获取并处理自有听书请求信息
     */
    private fun getTtsInfoFromServer() {
        // Needs the current chapter's bid, cid and secretKey plus the voice id. A missing chapter,
        // an empty id or key, or a null voice id reports error 3.
        val chapterHolder = player.chapterHolder()
        val bookInfo = chapterHolder.current()
        if (bookInfo == null) {
            Logger.debug(TAG, "自有听书请求失败，必备参数缺失")
            player.errorHandler().report(3)
            return
        }

        val cid = bookInfo.cid
        val bid = bookInfo.bid
        val priceKey = bookInfo.secretKey
        if (cid.isEmpty() || priceKey.isNullOrEmpty() || bid.isEmpty()) {
            Logger.debug(TAG, "自有听书请求失败，必备参数缺失")
            player.errorHandler().report(3)
            return
        }
        val voiceId = player.voiceState().voiceInfo()?.id
        if (voiceId == null) {
            Logger.debug(TAG, "自有听书请求失败，必备参数缺失")
            player.errorHandler().report(3)
            return
        }

        ttsRequest = ReaderNetwork.instance.catalog
        // bid and cid are held as strings and converted with toLong.
        ttsRequest!!.withParams(
            bid.toLong(),
            cid.toLong(),
            priceKey,
            voiceId
        )

        // All callbacks are attached before execute: onStart sets status 3, and onSuccess and
        // onError decide between own audio and error 3.
        ttsRequest!!.onStart {
            player.playerStatus().update(3)
        }

        ttsRequest!!.onSuccess { response: HttpResponseModel<TtsInfo> ->
            val data = response.data
            if (data != null) {
                timings?.recordApiEnd()
                val status = data.status
                val tempInfo = data.ownTtsInfo
                // Own audio is used only when status is 1 and the info object has an audio URL.
                // The info is stored before the download so the download listener can attach the
                // mrc to it.
                if (status == 1 && tempInfo != null && !tempInfo.audioUrl.isNullOrEmpty()) {
                    ownTtsInfo = tempInfo
                    Logger.debug(TAG, "开始下载 mrc 文件")
                    val url = tempInfo.mrcUrl
                    // With an empty mrc URL, loadAudio is called right away and no download is
                    // started.
                    if (url.isNullOrEmpty()) {
                        Logger.debug(TAG, "mrc 文件下载地址为空，但依然继续播放")
                        loadAudio(2, info = tempInfo)
                        return@onSuccess
                    }
                    downloadPresenter.startDownload(url)
                } else {
                    Logger.debug(TAG, "自有听书请求异常，改用三方")
                    player.errorHandler().report(3)
                }
            }
        }

        ttsRequest!!.onError {
            Logger.debug(TAG, "自有听书请求异常，改用三方")
            player.errorHandler().report(3)
        }

        ttsRequest!!.execute()
    }

    /**
     * 确保阅读器处于 TTS 模式，并同步当前段落。
     */
    private fun prepareReaderSection() {
        // Used by startPlayback and seekToParagraph. It returns quietly when the reader or its
        // sections are missing, which leaves error reporting to loadAudio.
        val xoReader = player.reader() ?: return
        val docInfo = xoReader.currentDocInfo
        val sections = xoReader.getTextSectionList(docInfo.fid)
        if (sections.isNullOrEmpty()) {
            return
        }
        if (!xoReader.ttsModeEnable) {
            xoReader.ttsModeEnable = true
        }
        // An index outside the list, for example 60 when there are 40 sections, leaves
        // paragraphIndex and the highlight unchanged.
        val currentIndex = if (getParagraphIndex() > -1) getParagraphIndex() else xoReader.firstParagraphIndexInScreen
        if (currentIndex < sections.size) {
            setParagraphIndex(currentIndex)
            val section: TextSection = sections[currentIndex]
            player.reader()?.syncTextSection(docInfo.fid, section)
            setCurrentSection(section)
        }
    }

    /**
     * 播放各阶段的时间点
     */
    class PlayTimings {
        /**
         * Timestamps come from ServerTime. On its first call, recordStart sets the start, API-end
         * and resource-end stamps together, so a step that never runs (third-party mode has no API
         * or mrc step) keeps the start time.
         */
        var startTime: Long? = null
            private set
        var apiEndTime: Long? = null
            private set
        var resEndTime: Long? = null
            private set
        var synthesizeEndTime: Long? = null
            private set

        fun recordStart() {
            if (startTime == null) {
                startTime = ServerTime.currentServerTime()
                apiEndTime = ServerTime.currentServerTime()
                resEndTime = ServerTime.currentServerTime()
                Logger.debug(TAG, "开始播放 startTime=$startTime")
            }
        }

        fun recordApiEnd() {
            val currentTime = ServerTime.currentServerTime()
            apiEndTime = currentTime
            Logger.debug(TAG, "1312 接口请求完成 apiEndTime=$apiEndTime")
        }

        fun recordResEnd() {
            val currentTime = ServerTime.currentServerTime()
            resEndTime = currentTime
            Logger.debug(TAG, "mrc 文件下载成功，开始播放:resEndTime=$resEndTime")
        }

        /**
         * Stamps only once, then emits the "开始语音朗读" event to the host with this object.
         */
        fun recordSynthesizeEnd(player: AudioPlayerHost) {
            if (synthesizeEndTime == null) {
                val currentTime = ServerTime.currentServerTime()
                synthesizeEndTime = currentTime
                Logger.debug(TAG, "onSynthesizeSuccess endTime=$synthesizeEndTime")
                player.emitEvent("开始语音朗读", this)
            }
        }
    }

    /**
     * Events 5 and 6 pause the engine, reset paragraphIndex to -1 and mark the chapter interrupted
     * (305). Event 8 pauses and marks 305 but keeps paragraphIndex.
     */
    override fun onPlayerEvent(event: Int) {
        super.onPlayerEvent(event)
        when (event) {
            5, 6 -> {
                TtsManager.pause(context())
                paragraphIndex = -1
                playState = 305
            }

            8 -> {
                TtsManager.pause(context())
                playState = 305
            }

            else -> {}
        }
    }

    /**
     * The listener is removed before the engine stops, and the reader leaves TTS mode and drops
     * its highlight. playState is set to 301 last, which turns off reader TTS and makes the
     * download listener ignore late results.
     */
    override fun onRelease() {
        super.onRelease()
        TtsManager.removeListener(context(), ttsListener)
        TtsManager.stop(context())
        val reader = player.reader()
        reader?.ttsModeEnable = false
        reader?.clearTextSection()
        playMode = 0
        releaseResources()
        playState = 301
    }

    companion object {
        private const val TAG = "TTS_PLAYER"
    }
}
