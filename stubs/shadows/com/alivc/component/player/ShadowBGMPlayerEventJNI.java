package com.alivc.component.player;

import com.alivc.live.pusher.AlivcLivePushBGMListener;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the native push engine's side of BGMPlayerEventJNI: it delivers the player's events
 * to the pusher's AlivcLivePushBGMListener named by the handle (see BGMListenerHandles) and takes
 * the decoded PCM as the engine's mixer would (counted in audioBytes).
 */
@Implements(BGMPlayerEventJNI.class)
public class ShadowBGMPlayerEventJNI {
    public static volatile long audioBytes;
    private static final Map<Long, Integer> lastStatus = new HashMap<>();

    @Implementation
    protected static void onPlayProgress(long handler, long current, long total) {
        AlivcLivePushBGMListener listener = BGMListenerHandles.get(handler);
        if (listener != null) {
            listener.onProgress(current, total);
        }
    }

    @Implementation
    protected static void onStatusChanged(long handler, int status) {
        Integer previous = lastStatus.put(handler, status);
        AlivcLivePushBGMListener listener = BGMListenerHandles.get(handler);
        if (listener == null) {
            return;
        }
        switch (status) {
            case BGMPlayerEventJNI.kStarted:
                if (previous != null && previous == BGMPlayerEventJNI.kPaused) {
                    listener.onResumed();
                } else {
                    listener.onStarted();
                }
                break;
            case BGMPlayerEventJNI.kPaused:
                listener.onPaused();
                break;
            case BGMPlayerEventJNI.kStopped:
                listener.onStopped();
                break;
            case BGMPlayerEventJNI.kCompleted:
                listener.onCompleted();
                break;
            default:
                break;
        }
    }

    /** -1: the source could not be opened or has no audio track. */
    @Implementation
    protected static void onError(long handler, int code, String msg, String extra) {
        AlivcLivePushBGMListener listener = BGMListenerHandles.get(handler);
        if (listener != null && code == -1) {
            listener.onOpenFailed();
        }
    }

    @Implementation
    protected static boolean onAudioData(long handler, byte[][] audioData, long pts, int audioFormat,
                                         int audioNbSamples, int audioChannels, int audioSampleRate) {
        audioBytes += (long) audioNbSamples * audioChannels * 2;
        return true;
    }

    @Resetter
    public static void reset() {
        audioBytes = 0;
        lastStatus.clear();
    }
}
