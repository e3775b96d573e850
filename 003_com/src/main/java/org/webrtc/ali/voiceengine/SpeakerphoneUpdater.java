package org.webrtc.ali.voiceengine;

import android.media.AudioManager;

/**
 * Applies an audio mode (unless it is -2) and a speakerphone state. When the system does not take
 * the speakerphone state, the manager is told so that it re-applies it later.
 */
class SpeakerphoneUpdater implements Runnable {
    private final int mode;
    private final boolean on;
    private final AudioManager audioManager;
    private final AliRtcAudioManager manager;

    SpeakerphoneUpdater(int mode, boolean on, AudioManager audioManager, AliRtcAudioManager manager) {
        this.mode = mode;
        this.on = on;
        this.audioManager = audioManager;
        this.manager = manager;
    }

    @Override
    public void run() {
        // With no AudioManager nothing is applied, and the manager is not told to re-apply either.
        if (audioManager == null) {
            return;
        }
        if (mode != -2) {
            audioManager.setMode(mode);
        }
        audioManager.setSpeakerphoneOn(on);
        // Passes true only when the state read back differs from the one asked for, so the manager
        // knows to apply it again later.
        manager.setSpeakerphoneEnabled(audioManager.isSpeakerphoneOn() != on);
    }
}
