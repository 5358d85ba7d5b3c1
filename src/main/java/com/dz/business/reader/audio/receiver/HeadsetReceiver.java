/*
 * Stops reader playback when audio output is about to move from headphones to the phone speaker.
 * The nested registrar subscribes a receiver instance to headset-plug and becoming-noisy
 * broadcasts, and later removes it. Exceptions from either call are printed and swallowed.
 * onReceive acts only on the becoming-noisy action, and only by clearing the playing flag in the
 * shared reader settings. The single registrar instance is reachable under two static names, so
 * callers using either name share it.
 */
package com.dz.business.reader.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.device.Logger;

import app.core.business.reader.config.ReaderSettings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 监听手机拔出耳机广播
 */
public final class HeadsetReceiver extends BroadcastReceiver {

    /**
     * The null argument selects the marker constructor, which only delegates to the no-argument
     * one.
     */
    public static final ReceiverRegistrar registrar = new ReceiverRegistrar(null);

    /** The listening service reaches the registrar under this name. */
    public static final ReceiverRegistrar Companion = registrar;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is reported to the analytics tracking helper before any filtering, so
        // every delivery is tracked, including HEADSET_PLUG ones that are otherwise ignored.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // A null intent and the HEADSET_PLUG action both fall through with no effect. Only
        // AUDIO_BECOMING_NOISY, which Android sends just before output switches to the speaker,
        // pauses playback.
        if (intent != null && Intrinsics.areEqual("android.media.AUDIO_BECOMING_NOISY", intent.getAction())) {
            Logger.Companion.debug("TTS_Headset", "耳机被拔下");
            // Nothing is stopped directly here; the only effect is setting the shared playing flag
            // to false.
            ReaderSettings.getInstance().setPlaying(false);
        }
    }

    public static final class ReceiverRegistrar {

        public ReceiverRegistrar() {
        }

        public ReceiverRegistrar(DefaultConstructorMarker marker) {
            this();
        }

        public final void register(Context context, HeadsetReceiver headsetReceiver) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(headsetReceiver, "receiver");
            try {
                // Both actions go into one filter. A registration failure is printed and dropped,
                // so the caller gets no signal that the receiver is not listening.
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.HEADSET_PLUG");
                intentFilter.addAction("android.media.AUDIO_BECOMING_NOISY");
                context.registerReceiver(headsetReceiver, intentFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** The listening service registers under this name. */
        public final void registrar(Context context, HeadsetReceiver headsetReceiver) {
            // Alias for register, with the same null checks and filter.
            register(context, headsetReceiver);
        }

        public final void unregister(Context context, HeadsetReceiver headsetReceiver) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(headsetReceiver, "receiver");
            try {
                // Android throws IllegalArgumentException for a receiver not registered with this
                // context. It is caught below, so a second unregister does not propagate an error.
                context.unregisterReceiver(headsetReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
