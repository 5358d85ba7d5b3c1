/*
 * Android service that exposes text-to-speech playback to media buttons and system controls.
 * onCreate opens a media session advertising stop, pause, play, toggle and skip actions and
 * registers a headset receiver; the session callbacks forward each command to the shared
 * AudioPlayerHost. onDestroy releases the session and unregisters the receiver, so the two
 * lifecycle methods must stay paired.
 */
package com.dz.business.reader.audio;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.dz.business.reader.audio.presenter.TtsChapterPresenter;
import com.dz.business.reader.audio.receiver.HeadsetReceiver;

import app.core.business.reader.audio.AudioPlayerHost;
import app.device.Logger;

public final class TtsService extends Service {

    public MediaSessionCompat mediaSession;
    public Handler mainHandler;
    public final HeadsetReceiver headsetReceiver = new HeadsetReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service only works when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initMediaSession();
        HeadsetReceiver.Companion.registrar(this, headsetReceiver);
    }

    public final void initMediaSession() {
        mediaSession = new MediaSessionCompat(this, "DzTts");
        // The action set in the playback state tells media controllers which commands this session
        // supports.
        PlaybackStateCompat playbackstate = new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_STOP |
          PlaybackStateCompat.ACTION_PAUSE |
          PlaybackStateCompat.ACTION_PLAY |
          PlaybackStateCompat.ACTION_PLAY_PAUSE |
          PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
          PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS).build();
        mediaSession.setPlaybackState(playbackstate);

        // This main-looper handler is passed to setCallback below, so every callback runs on the
        // main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPause() {
                super.onPause();
                logMediaButtonEvent("暂停");
                AudioPlayerHost.Companion.getInstance().pause(false);
            }

            @Override
            public void onPlay() {
                super.onPlay();
                logMediaButtonEvent("播放");
                AudioPlayerHost.Companion.getInstance().play();
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                logMediaButtonEvent("下一章");
                // Advances the shared host's chapter presenter to the next chapter.
                TtsChapterPresenter.nextChapter$default(AudioPlayerHost.Companion.getInstance().getChapterPresenter(), 0, 1, null);
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                logMediaButtonEvent("上一章");
                AudioPlayerHost.Companion.getInstance().getChapterPresenter().pauseSpeech();
            }
        }, mainHandler);
        // The session only receives media button events while active; the check skips activating
        // it twice.
        if (!mediaSession.isActive()) {
            mediaSession.setActive(true);
        }
    }

    public final void logMediaButtonEvent(String action) {
        Logger.Companion.debug("TTS_Service", "Media Button 事件：" + action);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mediaSession is created in onCreate, so it is non-null here once onCreate has finished.
        mediaSession.release();
        HeadsetReceiver.Companion.unregister(this, headsetReceiver);
        logMediaButtonEvent("退出");
    }

}
