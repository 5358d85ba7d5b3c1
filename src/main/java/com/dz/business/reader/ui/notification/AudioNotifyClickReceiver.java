/*
 * Handles taps on the audio notification's buttons: it accepts only broadcasts whose action is
 * NOTIFICATION_BUTTON_ACTION, reads the button id extra and dispatches to the splash route or the
 * shared audio player controller. Play and pause go through one toggle path that canResume gates
 * using the player's current state.
 */
package com.dz.business.reader.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dz.business.base.splash.SplashMR;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.core.business.reader.audio.AudioPlayerHost;
import app.device.Logger;

/** 音频播放集成通知栏按钮点击的接收器 */
public class AudioNotifyClickReceiver extends BroadcastReceiver {

  // 通知按钮的resourceCode 一定是独一无二的，不能重复
  public static final int NOTIFICATION_BUTTON_ART_ID = 20221026;
  public static final int NOTIFICATION_BUTTON_NEXT_CHAPTER_ID = 20221027;
  public static final int NOTIFICATION_BUTTON_PLAY_ID = 20221028;
  public static final int NOTIFICATION_BUTTON_PAUSE_ID = 20221029;
  public static final int NOTIFICATION_BUTTON_CLOSE_ID = 20221030;

  @Override
  public void onReceive(Context context, Intent intent) {
    // The tracking hook is called before any action check, so every delivered broadcast is
    // reported.
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
    String action = intent.getAction();
    Logger.i("AudioPlayUtilService", "ButtonBroadcastReceiver-----onReceiveMsg()---action" + action);
    if (AudioPlayUtilService.NOTIFICATION_BUTTON_ACTION.equals(action)) {
      // 获取按钮对应请求码的标志位
      int requestCode = intent.getIntExtra(AudioPlayUtilService.INTENT_BUTTON_ID_TAG, 0);
      // The extra defaults to 0, which matches no case, so a broadcast without a button id does
      // nothing.
      switch (requestCode) {
        case NOTIFICATION_BUTTON_CLOSE_ID:
          // The close button only launches the splash page; nothing in this branch stops playback
          // or the notification service.
          SplashMR.Companion.getInstance().splash().start();
          break;
        case NOTIFICATION_BUTTON_ART_ID:
          AudioPlayerHost.ReaderSettings.getInstance().getController().handleArtClick();
          break;
        case NOTIFICATION_BUTTON_NEXT_CHAPTER_ID:
          AudioPlayerHost.ReaderSettings.getInstance().getController().switchChapter(1);
          break;
        case NOTIFICATION_BUTTON_PLAY_ID:
        // Both ids share one branch, so togglePlay is called whichever of the two buttons was
        // tapped.
        case NOTIFICATION_BUTTON_PAUSE_ID:
          if (!canResume()) {
            return;
          }
          // 开始/暂停--用户行为: 点击通知栏播放
          AudioPlayerHost.ReaderSettings.getInstance().togglePlay();
          break;
      }
    }
  }

  /** 是否允许从通知栏恢复播放 */
  public final boolean canResume() {
    int playState = AudioPlayerHost.ReaderSettings.getInstance().getPlayState();
    // All three checks must pass; if any fails, onReceive returns without toggling playback.
    return AudioPlayerHost.ReaderSettings.getInstance().isActive()
        && !AudioPlayerHost.ReaderSettings.getInstance().isExiting()
        && playState != 8;
  }
}
