package org.webrtc.ali.voiceengine;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native audio device behind {@link WebRtcAudioManager} (the push/RTC engine's
 * audio module). It keeps what the Java side hands to native: the cached device features and
 * record/playout parameters, and every route, interruption, focus and volume change, in order.
 */
@Implements(WebRtcAudioManager.class)
public class ShadowWebRtcAudioManager {
    /**
     * Each native call is recorded here, in order, instead of reaching the engine's audio module
     * as the real native methods do.
     */
    public final List<Integer> routes = new ArrayList<>();
    public final List<Boolean> interruptions = new ArrayList<>();
    public final List<Integer> focusChanges = new ArrayList<>();
    public final List<int[]> volumes = new ArrayList<>();
    public int[] recordParameters;
    public int[] playoutParameters;
    public boolean[] features;

    @Implementation
    protected void nativeCacheAudioFeatures(boolean hardwareAEC, boolean hardwareAGC, boolean hardwareNS,
                                            boolean lowLatencyOutput, boolean lowLatencyInput, boolean proAudio,
                                            long nativeAudioManager) {
        features = new boolean[]{hardwareAEC, hardwareAGC, hardwareNS, lowLatencyOutput, lowLatencyInput, proAudio};
    }

    @Implementation
    protected void nativeCacheAudioRecordParameters(int sampleRate, int channels, int bufferSize, long nativeAudioManager) {
        recordParameters = new int[]{sampleRate, channels, bufferSize};
    }

    @Implementation
    protected void nativeCacheAudioPlayoutParameters(int sampleRate, int channels, int bufferSize, long nativeAudioManager) {
        playoutParameters = new int[]{sampleRate, channels, bufferSize};
    }

    @Implementation
    protected void nativeOnAudioRouteChanged(int audioRouter, long nativeAudioManager) {
        routes.add(audioRouter);
    }

    @Implementation
    protected void nativeOnAudioInterrupted(boolean interrupted, long nativeAudioManager) {
        interruptions.add(interrupted);
    }

    @Implementation
    protected void nativeOnAudioFocusChanged(int focusChange, long nativeAudioManager) {
        focusChanges.add(focusChange);
    }

    @Implementation
    protected void nativeOnAudioVolumeChanged(int mediaVolume, int voiceVolume, long nativeAudioManager) {
        volumes.add(new int[]{mediaVolume, voiceVolume});
    }
}
