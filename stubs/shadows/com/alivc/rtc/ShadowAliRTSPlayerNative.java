package com.alivc.rtc;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.alirtcInterface.ErrorCodeEnum;
import org.webrtc.alirtcInterface.SophonEngine;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native RTS player behind AliRTSPlayerNative (the natives of the wukong_ua
 * library). Nothing is fetched or decoded. It keeps each handle's state and calls the Java side
 * back on the main Looper, as the native player's callback thread would: start with a playable
 * URL (artc://host/app/stream) calls jniOnPrepared and then jniOnRenderingStart with the URL's
 * stream name as call id; any other URL calls jniOnPlayError(ERR_JOIN_BAD_CHANNEL, "invalid url: "
 * + url) and start returns -1. stop and destroy drop what has not been called back yet; pause and
 * resume answer 0 only while playing.
 */
@Implements(className = "com.alivc.rtc.AliRTSPlayerNative")
public class ShadowAliRTSPlayerNative {
    private static final AtomicLong sNextHandle = new AtomicLong(1);
    private static final String VIDEO_LABEL = "rts video";

    @RealObject
    private Object realPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long handle;
    private String url;
    private boolean playing;
    private boolean paused;
    private Object surface;
    private int volume = 100;
    private boolean audioMuted;
    private boolean videoMuted;

    @Implementation
    protected long nativeCreate(String extras) {
        handle = sNextHandle.getAndIncrement();
        return handle;
    }

    /** The native player keeps the listener object; its callbacks go through the jniOn* methods. */
    @Implementation
    protected void nativeSetPlayerEventListener(long h, Object listener) {
    }

    @Implementation
    protected int nativeStart(long h, Object config) {
        if (h != handle || handle == 0) {
            return -1;
        }
        url = config == null ? null : ((AliRTSPlayer.AliRTSPlayerConfig) config).rtsUrl;
        final String stream = SophonEngine.artcStreamName(url);
        if (stream == null) {
            final String desc = "invalid url: " + url;
            handler.post(() -> call("jniOnPlayError", ClassParameter.from(int.class, ErrorCodeEnum.ERR_JOIN_BAD_CHANNEL),
                    ClassParameter.from(String.class, desc)));
            return -1;
        }
        playing = true;
        paused = false;
        handler.post(() -> call("jniOnPrepared"));
        handler.post(() -> call("jniOnRenderingStart", ClassParameter.from(String.class, stream),
                ClassParameter.from(String.class, VIDEO_LABEL), ClassParameter.from(String.class, VIDEO_LABEL)));
        return 0;
    }

    @Implementation
    protected int nativePause(long h) {
        if (!playing || paused) {
            return -1;
        }
        paused = true;
        return 0;
    }

    @Implementation
    protected int nativeResume(long h) {
        if (!playing || !paused) {
            return -1;
        }
        paused = false;
        return 0;
    }

    @Implementation
    protected int nativeStop(long h) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        paused = false;
        return 0;
    }

    @Implementation
    protected void nativeDestroy(long h) {
        nativeStop(h);
        surface = null;
        handle = 0;
    }

    @Implementation
    protected int nativeAddDisplayView(long h, Object displayView, long renderId, int width, int height, int displayMode,
                                       int mirrorMode, String callId, String streamLabel, String trackLabel) {
        surface = displayView;
        return 0;
    }

    @Implementation
    protected int nativeUpdateDisplayView(long h, Object displayView, long renderId, int width, int height, int displayMode,
                                          int mirrorMode, String callId, String streamLabel, String trackLabel) {
        surface = displayView;
        return 0;
    }

    @Implementation
    protected int nativeRemoveDisplayView(long h) {
        surface = null;
        return 0;
    }

    @Implementation
    protected int nativeSetVolume(long h, int volume) {
        this.volume = volume;
        return 0;
    }

    @Implementation
    protected int nativeMuteRemoteAudio(long h, boolean muted) {
        audioMuted = muted;
        return 0;
    }

    @Implementation
    protected int nativeMuteRemoteVideo(long h, boolean muted) {
        videoMuted = muted;
        return 0;
    }

    private void call(String method, ClassParameter<?>... args) {
        ReflectionHelpers.callInstanceMethod(realPlayer, method, args);
    }
}
