package org.webrtc.ali.voiceengine;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

/**
 * Which platform audio effects the device offers.
 */
public final class AudioEffects {
    private AudioEffects() {
    }

    public static boolean isAcousticEchoCancelerSupported() {
        // Reports only that the platform offers the effect, not that any session uses it.
        return AcousticEchoCanceler.isAvailable();
    }

    public static boolean isNoiseSuppressorSupported() {
        return NoiseSuppressor.isAvailable();
    }
}
