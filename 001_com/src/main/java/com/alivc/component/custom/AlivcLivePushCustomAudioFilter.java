package com.alivc.component.custom;

/**
 * An audio filter handed to the pusher (setCustomAudioFilter). No pusher calls into it yet.
 */
public interface AlivcLivePushCustomAudioFilter {
}
