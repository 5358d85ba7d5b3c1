/*
 * Holds a numeric load state shared with the other presenters and fetches the TTS voice
 * configuration. updateLoadState publishes each state to the reader layout observer and moves the
 * player to state 2 for any non-zero value; 0 is restored on player state 3, on cancel and on
 * release. loadTtsConfig sets state 1, sends the voice list request with the book id and the
 * stored voice id, and checks the response in a fixed order before handing the config to the voice
 * presenter; failures map to error codes 1, 10, 11 and 12.
 */
package com.dz.business.reader.audio.presenter

import com.dz.business.reader.data.VoiceListConf
import com.dz.business.reader.network.ReaderNetwork
import app.reader.ui.ReaderStateStore
import app.core.business.reader.audio.AudioPlayerPresenter
import app.core.business.reader.audio.base.AudioPlayerListener
import app.reader.kv.ReaderKv
import app.reader.request.VoiceListRequest
import app.device.Logger
import app.network.RequestHelper

/**
 * 听书加载器
 */
class TtsLoaderPresenter(playerPresenter: AudioPlayerPresenter) : AudioPlayerListener(playerPresenter) {
    /** 请求实例 */
    var request: VoiceListRequest? = null
    /** 加载状态 */
    var loadState = 0

    override fun onStateChanged(playState: Int) {
        super.onStateChanged(playState)
        if (3 == playState) {
            updateLoadState(0)
        }
    }

    override fun release() {
        super.release()
        loadState = 0
        request?.abort()
    }

    /** 取消加载 */
    fun cancelLoad() {
        updateLoadState(0)
    }

    /**
     * 更新加载状态
     *
     * @param loadState 加载状态
     */
    fun updateLoadState(loadState: Int) {
        Logger.debug("TTS_LOADER", "加载任务：${loadState}")
        this.loadState = loadState
        ReaderStateStore.instance().observeLayout().post(loadState)
        // Zero is still published to the layout observer but leaves the player state unchanged.
        if (loadState != 0) {
            player.updateState(2)
        }
    }

    fun showLoading() {
        player.activity()?.refreshPageState()
    }

    fun hideLoading() {
        player.activity()?.clearPageState()
    }

    /** 拉取TTS配置 */
    fun loadTtsConfig() {
        updateLoadState(1)
        val voiceRequest = ReaderNetwork.instance.discountInfo
        // Stored so release can abort it.
        request = voiceRequest
        // A null book id is sent as an empty string.
        voiceRequest!!.withParams(player.chapterPresenter().bookId ?: "", ReaderKv.ttsVoiceId2)
        RequestHelper.onStart(voiceRequest) {
            showLoading()
        }
        //加载成功
        RequestHelper.onResponse(voiceRequest) {
            val bean: VoiceListConf? = it.data
            // Checks run in order: ttsSwitch must be 1 (else 12), voiceInfoList non-null (else
            // 11), otherTts and ownTts not both 0 (else 12), then ttsEnable 1 (else 10); a null
            // body gives 11.
            if (bean != null) {
                val isBookAudioSwitch = bean.ttsSwitch == 1
                if (isBookAudioSwitch.not()) {
                    player.errorPresenter().handleError(12)
                    return@onResponse
                }
                val voiceInfoList = bean.voiceInfoList
                if (voiceInfoList == null) {
                    player.errorPresenter().handleError(11)
                    return@onResponse
                }
                // Each non-null voice gets its list position and is selected only if its speechId
                // equals the stored voice id, so a match in the third entry gets index 2 and
                // selected.
                voiceInfoList.forEachIndexed { index, element ->
                    if (element != null) {
                        element.index = index
                        element.isSelected = element.speechId == ReaderKv.ttsVoiceId2
                    }
                }
                val isVipFree = bean.otherTts == 0 && bean.ownTts == 0
                if (isVipFree) {
                    player.errorPresenter().handleError(12)
                    return@onResponse
                }
                val isECVip = bean.ttsEnable == 1
                if (isECVip.not()) {
                    player.errorPresenter().handleError(10)
                    return@onResponse
                }
                // Reached only when every check passed; the voice presenter gets the config before
                // the menu, info and voice views refresh.
                player.voicePresenter().setVoiceConfig(bean)
                player.activity()?.showCurrentMenu()
                player.infoPresenter().refresh()
                player.voicePresenter().refreshVoice()
            } else {
                player.errorPresenter().handleError(11)
            }
        }
        //加载异常
        RequestHelper.onError(voiceRequest) {
            // A request error becomes code 1, which shows a network toast and finishes.
            player.errorPresenter().handleError(1)
        }
        RequestHelper.onEnd(voiceRequest) {
            // Clears the page state that showLoading set in onStart.
            hideLoading()
        }
        //发起请求
        voiceRequest.doRequest()
    }
}
