package com.alivc.component.player.BGMPlayer;

import com.alivc.component.player.backend.PlayerBackend;

/**
 * A BGM player backend that also says whether its decoder is ready and can be released.
 */
interface IBGMPlayer extends PlayerBackend {
    boolean isSDKReady();

    /**
     * Frees the decoder whose readiness isSDKReady reports.
     */
    void release();
}
