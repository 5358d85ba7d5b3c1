/*
 * Keeps the reader's text-to-speech playback notification as singleton state: the current audio
 * info, a play flag, the loaded cover bitmap and the last built notification. Callers set that
 * state through setAudioInfo or updateAudioInfo. refreshNotification then turns it into a
 * media-style notification with previous, play/pause and next actions and posts it under a fixed
 * id. Covers load asynchronously through Glide, and each finished load stores the bitmap and
 * refreshes again. Building returns null until audio info exists, and cancelAllNotifications
 * clears all state except the play flag.
 */
package com.dz.business.reader.audio

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dz.business.reader.R
import com.dz.business.reader.ui.notification.AudioPlayUtilService
import com.dz.foundation.base.module.AppModule

import app.device.Logger
import app.ui.drawable.DensityUtils

/**
 * 功能：提供播放服务需要的Notification方法
 * 生成Notification与发送通知分开，状态更新后通过刷新入口重新生成并发送
 */
object TtsNotification {
    private var notification: Notification? = null

    /**
     * Set only by a finished cover load and cleared by cancelAllNotifications. A new book keeps
     * the previous cover until another load completes.
     */
    private var coverBitmap: Bitmap? = null

    private var audioInfo: TtsAudioInfo? = null

    /**
     * Selects which of the two play-state actions is shown; cancelAllNotifications does not reset
     * it.
     */
    private var isPlaying = false

    // 设置音频信息
    fun setAudioInfo(
        bookCover: String,
        bookId: String,
        bookName: String,
        chapterId: String,
        chapterName: String,
        isPlaying: Boolean
    ) = apply {
        // Replaces the info and play flag without loading a cover or posting anything; the
        // notification changes only when refreshNotification runs. Returns this object for
        // chaining.
        audioInfo = TtsAudioInfo().apply {
            this.bookId = bookId
            this.bookName = bookName
            this.chapterId = chapterId
            this.chapterName = chapterName
            this.cover = bookCover
        }
        this.isPlaying = isPlaying
    }

    /**
     * 取消所有通知
     */
    fun cancelAllNotifications() {
        Logger.d("TTS", "取消所有通知")
        val notificationManage =
            getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes every notification this app has posted, not only the playback one, and
        // then the cached state is dropped.
        notificationManage.cancelAll()

        coverBitmap = null
        notification = null
        audioInfo = null
    }

    /**
     * 生成PendingIntent，用于处理被通知消息点击后的动作
     * @param requestCode 区分用于点击的场景
     * @param audioInfo 播放状态信息
     * @return PendingIntent
     */
    private fun createPendingIntent(requestCode: Int, audioInfo: TtsAudioInfo?): PendingIntent {
        // Intent
        val playIntent = Intent("notification_action_button")
        // The request code travels as an extra so the handler can tell which control fired.
        // 20221026 goes with previous chapter, 20221027 with next, 20221028 and 20221029 with the
        // play-state action while playing and while paused, and 20221030 with the notification
        // body.
        playIntent.putExtra("intent_button_id_tag", requestCode)
        // Book and chapter ids are attached only when info is present.
        audioInfo?.let {
            playIntent.putExtra("intent_book_id", it.bookId)
            playIntent.putExtra("intent_chapter_id", it.chapterId)
        }
        // Flag
        val flag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        // 内部处理：点击通知打开应用
        if (20221030 == requestCode) {
            val data =
                Uri.parse("dz://${AppModule.INSTANCE.getPackageName()}?action=splash")
            playIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            playIntent.action = Intent.ACTION_VIEW
            playIntent.data = data
            // Android 12 and later require a mutability flag, so FLAG_IMMUTABLE is used there and
            // FLAG_UPDATE_CURRENT on older versions.
            return PendingIntent.getActivity(
                getApplication(),
                requestCode,
                playIntent,
                flag
            )
        } else {
            // 对外处理
            return PendingIntent.getBroadcast(
                getApplication(),
                requestCode,
                playIntent,
                flag
            )
        }
    }

    /**
     * 生成通知
     * @return Notification
     */
    fun buildNotification(): Notification? {
        // With no audio info set, this returns null before touching the manager, which makes
        // refreshNotification a no-op.
        val audioInfo = this.audioInfo ?: return null
        val notificationManager =
            getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 创建通知的构造器
        val builder: NotificationCompat.Builder
        // 适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 渠道
            builder = NotificationCompat.Builder(
                getApplication(),
                "notification_channel_id_audio"
            )
            // Reuses the existing channel or creates a new one, clears its sound so updates stay
            // quiet, and registers it again on every build.
            var notificationChannel =
                notificationManager.getNotificationChannel("notification_channel_id_audio")
            if (null == notificationChannel) {
                notificationChannel =
                    NotificationChannel(
                        "notification_channel_id_audio",
                        "听书",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
            }
            notificationChannel.setSound(null, null)
            notificationManager.createNotificationChannel(notificationChannel)
            // 分组
            builder.setChannelId("notification_channel_id_audio")
            // Marks the notification as a non-summary member of the tts group.
            builder.setGroupSummary(false)
            builder.setGroup("tts")
        } else {
            builder = NotificationCompat.Builder(getApplication())
        }
        // Three actions are added in the order previous, play/pause, next. MediaStyle's
        // compact-view indices 0, 1, 2 refer to that order, so reordering the addAction calls
        // changes the compact layout.
        builder.setVisibility(Notification.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.push)
            .setSound(null)
            .setOnlyAlertOnce(true)
            // 设置常驻后，用户无法删除
            .setOngoing(true)
            // 展示时间
            .setShowWhen(true)
            // 通知创建的时间，在默认情况下通知都是按时间顺序排序的
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            // 设置通知点击事件
            .setContentIntent(
                createPendingIntent(
                    20221030,
                    audioInfo
                )
            )
            .setTicker(audioInfo.title)
            .setCategory(Notification.CATEGORY_TRANSPORT)
            .setDefaults(Notification.DEFAULT_ALL)
            .addAction(
                R.drawable.reader_ic_tts_pre_enable,
                "上一章",
                createPendingIntent(
                    20221026,
                    audioInfo
                )
            ) // 添加上一章按钮
            .addAction(
                if (isPlaying) NotificationCompat.Action(
                    R.drawable.reader_ic_tts_playing,
                    "播放",
                    createPendingIntent(20221028, audioInfo)
                )
                else NotificationCompat.Action(
                    R.drawable.reader_ic_tts_pause,
                    "暂停",
                    createPendingIntent(20221029, audioInfo)
                )
            ) // 添加播放/暂停按钮
            .addAction(
                R.drawable.reader_ic_tts_next_enable,
                "下一章",
                createPendingIntent(
                    20221027,
                    audioInfo
                )
            ) // 添加下一章按钮
            .setStyle(
                androidx.media.app.NotificationCompat.MediaStyle().setShowActionsInCompactView(
                    0, 1, 2
                )
            ) // 添加MediaStyle，让其支持控制器样式
            // 设置标题
            .setContentTitle(audioInfo.bookName)
            // 副文案显示当前播报章节
            .setContentText(audioInfo.chapterName)
            .setPriority(NotificationCompat.PRIORITY_MAX)
        // 设置封面
        coverBitmap?.let { builder.setLargeIcon(it) }
        // Cancels whatever is posted under the id postNotification uses, so a refresh removes the
        // old notification before the new one is posted.
        notificationManager.cancel(10086100)
        notification = builder.build()
        return notification
    }

    /**
     * 获取Application
     * @return Application
     */
    private fun getApplication(): Application {
        return AppModule.INSTANCE.getApplication()
    }

    /**
     * 加载封面图片
     * @param cover 封面URL
     */
    private fun loadCoverBitmap(cover: String) {
        // Loads through the application context with 2 dp rounded corners. A failed load never
        // reaches onResourceReady, so the previous cover stays.
        Glide.with(getApplication()).asBitmap()
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(
                        DensityUtils.dp2px(
                            getApplication(),
                            2.0
                        )
                    )
                )
            )
            .load(cover)
            .into(object : CustomTarget<Bitmap>() {

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    coverBitmap = resource
                    // Re-posts with the new cover; if the info was cleared in the meantime,
                    // buildNotification returns null and nothing is posted.
                    refreshNotification()
                }

                // Nothing is released here, so the stored bitmap is kept.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * 发送通知
     */
    fun postNotification(notification: Notification) {
        val notificationManager =
            getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The id is fixed, so each post replaces the previous playback notification.
        notificationManager.notify(10086100, notification)
    }

    fun startPlayService(
        context: Context,
        ttsAudioInfo: TtsAudioInfo?,
        isPlaying: Boolean
    ) {
        // The cover load runs alongside the service start. Null info skips the load but is still
        // passed to the service.
        ttsAudioInfo?.let { loadCoverBitmap(it.cover) }
        AudioPlayUtilService.startNotification(context, ttsAudioInfo, isPlaying)
    }

    fun stopPlayService() {
        AudioPlayUtilService.stopNotification(getApplication())
    }

    fun refreshNotification() {
        val notification = buildNotification() ?: return
        postNotification(notification)
    }

    fun updateAudioInfo(
        audioInfo: TtsAudioInfo,
        isPlaying: Boolean,
        isNeedLoadCoverBitmap: Boolean = false
    ) {
        // Without isNeedLoadCoverBitmap, the old cover is reused even for a different book. With
        // it, the refresh below first shows the old cover, and the load's callback refreshes again
        // with the new one.
        this.audioInfo = audioInfo
        this.isPlaying = isPlaying
        if (isNeedLoadCoverBitmap) {
            loadCoverBitmap(audioInfo.cover)
        }
        refreshNotification()
    }
}
