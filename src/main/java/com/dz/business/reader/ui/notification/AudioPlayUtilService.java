/*
 * Keeps a notification for listen-to-book playback alive through a started service.
 * startNotification packs book and chapter details into an Intent and starts this service, and
 * each onStartCommand hands them to TtsNotification, builds the notification and either makes the
 * service foreground (Android O and later) or posts it normally. onCreate registers the button
 * click receiver and a forever brightness observer; onDestroy cancels notifications and removes
 * both, so these registrations must stay paired. stopNotification clears the notifications and
 * then stops the service.
 */
package com.dz.business.reader.ui.notification;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dz.business.reader.audio.TtsAudioInfo;
import com.dz.business.reader.audio.TtsNotification;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.reader.ui.ReaderStateStore;
import app.device.Logger;

/**
 * 播放音频Service (通知常驻工具 Service)
 */
public class AudioPlayUtilService extends Service {
  public static final String TAG = "TTS_Notification_Service";

  /**
   * This action and the extra key below are what AudioNotifyClickReceiver matches on, so both
   * sides must use the same strings.
   */
  public static final String NOTIFICATION_BUTTON_ACTION = "notification_action_button";
  public static final String INTENT_BUTTON_ID_TAG = "intent_button_id_tag";

  /**
   * These keys are written in startNotification and read in onStartCommand; renaming one side
   * alone would deliver null fields.
   */
  private static final String INTENT_KEY_BOOK_COVER = "bookCover";
  private static final String INTENT_KEY_BOOK_ID = "bookId";
  private static final String INTENT_KEY_BOOK_NAME = "bookName";
  private static final String INTENT_KEY_CHAPTER_ID = "chapterId";
  private static final String INTENT_KEY_CHAPTER_NAME = "chapterName";
  private static final String INTENT_KEY_IS_PLAYING = "intent_is_playing";

  /**
   * Non-null only after registerClickReceiver has run, which onCreate does.
   */
  public AudioNotifyClickReceiver notifyClickReceiver;

  private Observer<Integer> brightnessObserver;

  public AudioPlayUtilService() {}

  /**
   * 启动通知栏服务, 传入书名、封面、章节信息
   *
   * @param isPlaying 音频播放状态
   */
  public static void startNotification(Context context, TtsAudioInfo audioInfo, boolean isPlaying) {
    // With no context, no audio info or an empty book id, no service is started and any existing
    // notification is left as it is.
    if (context == null || audioInfo == null || TextUtils.isEmpty(audioInfo.bookId)) {
      return;
    }
    Logger.d(TAG, "start");
    System.currentTimeMillis();
    Intent intent = new Intent(context, AudioPlayUtilService.class);
    intent.putExtra(INTENT_KEY_BOOK_COVER, audioInfo.cover);
    intent.putExtra(INTENT_KEY_BOOK_ID, audioInfo.bookId);
    intent.putExtra(INTENT_KEY_BOOK_NAME, audioInfo.bookName);
    intent.putExtra(INTENT_KEY_CHAPTER_ID, audioInfo.chapterId);
    intent.putExtra(INTENT_KEY_CHAPTER_NAME, audioInfo.chapterName);
    intent.putExtra(INTENT_KEY_IS_PLAYING, isPlaying);
    // Service 改为前台服务
    // O以上需要使用该方法启动服务可以正常在后台弹出服务，必须要创建前台的显示效果展示通知栏的信息
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // A service started this way must call startForeground soon after, which onStartCommand does
      // on the same version check.
      context.startForegroundService(intent);
    } else {
      context.startService(intent);
    }
  }

  public static void stopNotification(Context context) {
    // 再暂停停止阅读之后, 需要进行注销这个Service的注册
    Logger.d(TAG, "stop");
    // Notifications are cancelled before the service is stopped; onDestroy cancels them again as
    // part of teardown.
    TtsNotification.INSTANCE.cancelAllNotifications();
    stopNotificationService(context);
  }

  public static void stopNotificationService(Context context) {
    Intent intent = new Intent(context, AudioPlayUtilService.class);
    context.stopService(intent);
    Logger.d(TAG, "停止听书 Notification Service");
  }

  /** 注册点击某个View的Action 接收器 */
  public final void registerClickReceiver() {
    notifyClickReceiver = new AudioNotifyClickReceiver();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(NOTIFICATION_BUTTON_ACTION);
    // The receiver is registered on the service context, so it only receives taps while the
    // service is alive.
    registerReceiver(notifyClickReceiver, intentFilter);
  }

  public final void unregisterClickReceiver() {
    if (notifyClickReceiver != null) {
      unregisterReceiver(notifyClickReceiver);
    }
  }

  @Override
  public void onCreate() {
    Logger.d(TAG, "onCreate");
    // The click receiver is registered before super.onCreate, so it is in place before the first
    // onStartCommand builds the notification.
    registerClickReceiver();
    super.onCreate();
    // 监听息屏的通知
    brightnessObserver =
        new Observer<Integer>() {
          @Override
          public void onChanged(Integer integer) {
          }
        };
    // observeForever is not tied to a lifecycle, so the removeObserver call in onDestroy is the
    // only thing that detaches it.
    ReaderStateStore.Companion.store
        .observeBrightness()
        .observeForever(brightnessObserver);
  }

  @Override
  public void onDestroy() {
    Logger.d(TAG, "onDestroy");
    TtsNotification.INSTANCE.cancelAllNotifications();
    unregisterClickReceiver();
    ReaderStateStore.Companion.store.observeBrightness().removeObserver(brightnessObserver);
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
    Logger.d(TAG, "onStartCommand");
    // These empty defaults apply only when the intent is null, as when the system restarts the
    // service; with an intent, a missing key yields null instead.
    String bookCover = "";
    String bookId = "";
    String bookName = "";
    String chapterId = "";
    String chapterName = "";
    boolean isPlaying = false;
    if (intent != null) {
      bookCover = intent.getStringExtra(INTENT_KEY_BOOK_COVER);
      bookId = intent.getStringExtra(INTENT_KEY_BOOK_ID);
      bookName = intent.getStringExtra(INTENT_KEY_BOOK_NAME);
      chapterId = intent.getStringExtra(INTENT_KEY_CHAPTER_ID);
      chapterName = intent.getStringExtra(INTENT_KEY_CHAPTER_NAME);
      isPlaying = intent.getBooleanExtra(INTENT_KEY_IS_PLAYING, false);
    }
    // 设置Audio数据和状态
    TtsNotification.INSTANCE.setAudioInfo(bookCover, bookId, bookName, chapterId, chapterName, isPlaying);
    Notification notification = TtsNotification.INSTANCE.buildNotification();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Android 8.0以上需要显示在通知栏
      Logger.d(TAG, "startForeground");
      // A fixed id means repeated starts replace the same foreground notification rather than
      // adding new ones.
      startForeground(10086100, notification);
    } else {
      // Below Android O the service is not promoted to foreground; the notification is just
      // posted.
      TtsNotification.INSTANCE.postNotification(notification);
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Binding is not supported; the service is only started and stopped.
    return null;
  }
}
