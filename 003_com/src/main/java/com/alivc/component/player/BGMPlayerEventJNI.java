/*
 * Relays player events from whichever backend is active into native callbacks, all keyed by one
 * static listener handle. Every event method is synchronized on the class. Each one drops its
 * event while the handle is zero, so clearing the handle silences later callbacks, and the audio
 * event then returns false.
 */
package com.alivc.component.player;

import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.CalledByNative;

@CalledByNative
public class BGMPlayerEventJNI {
    /**
     * CodecPlayer reports its state changes to onStateChangedEvent with these values.
     */
    public static final int kStarted = 3;
    public static final int kPaused = 4;
    public static final int kStopped = 5;
    public static final int kCompleted = 6;

    /**
     * Zero means no listener; releaseBGMPlayer sets it back to zero to detach callbacks.
     */
    private static long listener_handler_ = 0;
    static {
        // The native libraries must be loaded before any of the native methods below can run.
        AlivcLivePushInstance.loadLibrariesOnce();
    }

    public synchronized static void setListenerHandler(long handler) {
        listener_handler_ = handler;
    }
    public synchronized static long getListenerHandler() {
        return listener_handler_;
    }

    public synchronized static void onPlayProgressEvent(long current) {
        if (listener_handler_ != 0) {
            // The total is read from BGMPlayerJNI's current backend at each progress event, so it
            // is 0 while no backend exists.
            onPlayProgress(listener_handler_, current, BGMPlayerJNI.getDuration());
        }
    }

    public synchronized static void onStateChangedEvent(int status) {
        if (listener_handler_ != 0) {
            onStatusChanged(listener_handler_, status);
        }
    }

    public synchronized static void onErrorEvent(int code, String msg, String extra) {
        if (listener_handler_ != 0) {
            onError(listener_handler_, code, msg, extra);
        }
    }

    public synchronized static boolean onRenderAudioFrameEvent(byte[][] audio_data, long pts, int audio_format,
                                                               int audio_nb_samples, int audio_channels,
                                                               int audio_sample_rate) {
        if (listener_handler_ == 0) {
            return false;
        }
        return onAudioData(listener_handler_, audio_data, pts, audio_format, audio_nb_samples,
                audio_channels, audio_sample_rate);
    }

    private static native void onPlayProgress(long handler, long current, long total);
    private static native void onStatusChanged(long handler, int status);
    private static native void onError(long handler, int code, String msg, String extra);
    private static native boolean onAudioData(long handler, byte[][] audio_data, long pts,
                                           int audio_format, int audio_nb_samples,
                                           int audio_channels, int audio_sample_rate);

}
