/*
 * Turns numeric TTS error codes into player actions: a toast and finish, a replay, leaving TTS
 * mode, or a modal retry dialog. handleError stores the code in errorCode, and retryPlayback reads
 * it later, so a retry from the dialog repeats a failed next (7) or previous (8) chapter load or
 * else restarts reading. State 8 marks the paused-by-error condition; resetErrorState lifts it to
 * state 4, and entering player state 3 clears the stored code.
 */
package com.dz.business.reader.audio.presenter

import com.dz.business.base.personal.PersonalMR
import com.dz.business.base.personal.intent.CommonConfirmIntent
import com.dz.business.reader.R
import app.core.business.reader.audio.AudioPlayerPresenter
import app.core.business.reader.audio.base.AudioPlayerListener
import app.device.Logger
import app.toast.ToastUtils

/**
 * 听书错误处理
 */
class TtsErrorPresenter(playerPresenter: AudioPlayerPresenter) : AudioPlayerListener(playerPresenter) {
    /** 错误码 */
    var errorCode = 0
    /** 弹窗实例 */
    var dialog: CommonConfirmIntent? = null

    override fun onStateChanged(playState: Int) {
        super.onStateChanged(playState)
        // Clears the code on state 3 so a later retry doesn't act on an old failure.
        if (3 == playState) {
            errorCode = 0 //恢复默认
        }
    }

    override fun release() {
        super.release()
        resetErrorState()
        dialog?.onCancel()
    }

    /** 重置错误状态 */
    fun resetErrorState() {
        errorCode = 0 //恢复默认
        // Only state 8, set while the retry dialog is up, is moved to 4; other states are left
        // alone.
        if (player.currentState() == 8) {
            player.updateState(4)
        }
    }

    /** 处理听书错误 */
    fun handleError(code: Int) {
        errorCode = code
        Logger.debug("TTS_ERROR", "出现错误：${code}")
        // Codes 7 and 8 are only recorded for retryPlayback; 11 and any unlisted code take the
        // generic toast and finish.
        when (errorCode) {
            //网络异常
            1 -> {
                ToastUtils.showToastIfNotEmpty("网络异常，请稍后再试")
                player.finish(false)
            }
            3, 4, 5 -> {
                player.ttsPlayer().replay(1)
            }
            6 -> {
                // Disables the info presenter, clears the load state, shows the retry dialog and
                // parks the player in state 8, which keeps canPlay false until reset.
                player.infoPresenter().setEnabled(false)
                player.loaderPresenter().cancelLoad()
                showErrorDialog()
                player.updateState(8)
            }
            7, 8 -> {
                // 无需处理
            }
            10 -> {
                ToastUtils.showToastIfNotEmpty("当前书籍暂不支持听书，敬请期待")
                player.finish(false)
            }
            12 -> {
                ToastUtils.showToastRes(R.string.reader_tts_error)
                player.finish(false)
            }
            13 -> {
                player.exitTtsMode()
            }
            else -> {
                ToastUtils.showToastRes(R.string.reader_tts_error)
                player.finish(false)
            }
        }
    }

    /** 展示错误弹窗 */
    fun showErrorDialog() {
        val intent = PersonalMR.instance().commonConfirm()
        intent.setTitle("温馨提示")
        intent.setContent("因网络不稳定，导致语音朗读中断，请点击重试开启")
        intent.setPositiveText("重试")
        // Tapping outside can't dismiss the dialog; back press cancels it and returns true.
        intent.setOutsideCancelable(false)
        intent.setOk {
            retryPlayback()
        }
        intent.setCancel {
            resetErrorState()
            false
        }
        intent.setBackPress {
            intent.onCancel()
            true
        }
        // Kept so release can cancel it.
        dialog = intent
        dialog!!.start()
    }

    /** 重新播放 */
    fun retryPlayback() {
        // errorCode still holds the last handled code: 7 reloads the next chapter posting 3, 8 the
        // previous one, and anything else restarts reading with 3.
        when (errorCode) {
            7 -> {
                Logger.debug("TTS", "重新加载下一章")
                player.chapterPresenter().setSpeechSpeed(3)
            }
            8 -> {
                Logger.debug("TTS", "重新加载上一章")
                player.chapterPresenter().pauseSpeech()
            }
            else -> {
                Logger.debug("TTS", "重新开始朗读")
                player.ttsPlayer().startPlay(3)
            }
        }
    }
}
