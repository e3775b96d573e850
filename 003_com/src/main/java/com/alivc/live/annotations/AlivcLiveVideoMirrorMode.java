package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Codes 0 to 3 choose whether preview, push, both or neither are mirrored.
 */
@Visible
public enum AlivcLiveVideoMirrorMode {
    /**
     * No mirror, local preview and push stream streams will not mirror.
     */
    NO_MIRROR(0),
    /**
     * Local preview and push flow are mirrored.
     */
    BOTH_MIRROR(1),
    /**
     * Only local preview mirroring.
     */
    ONLY_PREVIEW_MIRROR(2),
    /**
     * Only push stream mirroring.
     */
    ONLY_PUSH_MIRROR(3);

    AlivcLiveVideoMirrorMode(int value) {
        this.value = value;
    }

    private final int value;
}
