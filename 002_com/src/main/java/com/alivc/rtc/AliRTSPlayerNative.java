/*
 * Owns one native player handle and is the only caller of the native methods. Each operation
 * checks the handle first: zero means creation failed or destroy has run, and the call logs an
 * error and returns -1, or just returns for the void methods. Every public operation is
 * synchronized on this object, so destroy cannot interleave with another call. The jni* methods
 * deliver native events to the wrapper stored by setPlayerEventListener.
 */
package com.alivc.rtc;

import android.util.Log;

import org.webrtc.alirtcInterface.ALI_RTC_INTERFACE;

class AliRTSPlayerNative {
    static final String TAG = AliRTSPlayerNative.class.getSimpleName();

    private long mNativeHandle;
    private AliRTSPlayerImpl.AliRTSPlayerEventListenerWrapper mAliRTSPlayerEventListener;

    /**
     * Any non-positive value from nativeCreate is stored as 0, the single "no player" marker; for
     * example, -1 becomes 0 and every later call returns -1.
     */
    AliRTSPlayerNative(String extras) {
        mNativeHandle = nativeCreate(extras);
        if (mNativeHandle <= 0) {
            mNativeHandle = 0;
        }
    }

    /**
     * Event entry points: each forwards to the stored wrapper and drops the event silently when
     * none is set, including after destroy clears it.
     */
    void jniOnPlayError(int errCode, String desc) {
        if (mAliRTSPlayerEventListener != null) {
            mAliRTSPlayerEventListener.onPlayError(errCode, desc);
        }
    }

    void jniOnPrepared() {
        if (mAliRTSPlayerEventListener != null) {
            mAliRTSPlayerEventListener.onPrepared();
        }
    }

    /**
     * Completion is not forwarded; the event ends here.
     */
    void jniOnCompletion() {
    }

    void jniOnRenderingStart(String callId, String streamLabel, String trackLabel) {
        if (mAliRTSPlayerEventListener != null) {
            mAliRTSPlayerEventListener.onRenderingStart(callId, streamLabel, trackLabel);
        }
    }

    /**
     * size is not passed on; listeners receive only the array and pts.
     */
    void jniOnSEIMetaDataReceived(String callId, int size, byte[] data, long pts) {
        if (mAliRTSPlayerEventListener != null) {
            mAliRTSPlayerEventListener.onSEIMetaDataReceived(callId, data, pts);
        }
    }

    /**
     * With no native player the wrapper is not stored either, so no events will reach it.
     */
    synchronized void setPlayerEventListener(AliRTSPlayerImpl.AliRTSPlayerEventListenerWrapper listener) {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] setPlayerEventListener mNativeHandle == 0");
            return;
        }
        mAliRTSPlayerEventListener = listener;
        nativeSetPlayerEventListener(mNativeHandle, listener);
    }

    /**
     * Flattens the config into primitive arguments (surface, render id, size and both mode
     * ordinals); past the handle check, config must be non-null.
     */
    synchronized int addDisplayView(ALI_RTC_INTERFACE.AliRendererConfig config, String callId, String streamLabel, String trackLabel) {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] addDisplayView mNativeHandle == 0");
            return -1;
        }

        return nativeAddDisplayView(mNativeHandle, config.display_view, config.render_id, config.width, config.height,
                config.display_mode,config.mirror_mode, callId, streamLabel, trackLabel);
    }

    synchronized int updateDisplayView(ALI_RTC_INTERFACE.AliRendererConfig config, String callId, String streamLabel, String trackLabel) {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] updateDisplayView mNativeHandle == 0");
            return -1;
        }

        return nativeUpdateDisplayView(mNativeHandle, config.display_view, config.render_id, config.width, config.height,
                config.display_mode,config.mirror_mode, callId, streamLabel, trackLabel);
    }

    /**
     * Only the handle goes to native and config is never read, so the call names the player rather
     * than a particular surface, and a null config does not fail in Java.
     */
    synchronized int removeDisplayView(ALI_RTC_INTERFACE.AliRendererConfig config) {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] removeDisplayView mNativeHandle == 0");
            return -1;
        }

        return nativeRemoveDisplayView(mNativeHandle);
    }

    synchronized int start(AliRTSPlayer.AliRTSPlayerConfig config) {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] start mNativeHandle == 0");
            return -1;
        }
        return nativeStart(mNativeHandle, config);
    }

    synchronized int pause() {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] pause mNativeHandle == 0");
            return -1;
        }
        return nativePause(mNativeHandle);
    }

    synchronized int resume() {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] resume mNativeHandle == 0");
            return -1;
        }
        return nativeResume(mNativeHandle);
    }

    synchronized int stop() {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] stop mNativeHandle == 0");
            return -1;
        }
        return nativeStop(mNativeHandle);
    }

    /**
     * Zeroing the handle after nativeDestroy sends every later call, including a second destroy,
     * to the zero-handle branch instead of reusing the destroyed handle.
     */
    synchronized void destroy() {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] destroy mNativeHandle == 0");
            return;
        }
        nativeDestroy(mNativeHandle);
        mAliRTSPlayerEventListener = null;
        mNativeHandle = 0;
    }

    synchronized int setVolume(int volume) {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] setVolume mNativeHandle == 0");
            return -1;
        }
        return nativeSetVolume(mNativeHandle, volume);
    }


    synchronized int muteRemoteAudio(boolean muted) {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] muteRemoteAudio mNativeHandle == 0");
            return -1;
        }
        return nativeMuteRemoteAudio(mNativeHandle, muted);
    }

    synchronized int muteRemoteVideo(boolean muted) {
        if (mNativeHandle == 0) {
            Log.e(TAG, "[API] muteRemoteVideo mNativeHandle == 0");
            return -1;
        }
        return nativeMuteRemoteVideo(mNativeHandle, muted);
    }

    /**
     * Native counterparts of the methods above; each takes the handle returned by nativeCreate as
     * its first argument.
     */
    native long nativeCreate(String extras);

    native void nativeSetPlayerEventListener(long handle, Object listener);

    native int nativeAddDisplayView(long handle, Object displayView, long renderId, int width, int height, int displayMode, int mirrorMode, String callId, String streamLabel, String trackLabel);

    native int nativeUpdateDisplayView(long handle, Object displayView, long renderId, int width, int height, int displayMode, int mirrorMode, String callId, String streamLabel, String trackLabel);

    native int nativeRemoveDisplayView(long handle);

    native int nativeStart(long handle, Object object);

    native int nativePause(long handle);

    native int nativeResume(long handle);

    native int nativeStop(long handle);

    native void nativeDestroy(long handle);

    native int nativeSetVolume(long handle, int volume);

    native int nativeMuteRemoteAudio(long handle, boolean muted);

    native int nativeMuteRemoteVideo(long handle, boolean muted);
}
