package com.alivc.live.player.annotations;

import com.alivc.live.pusher.Visible;

/**
 * <p>
 * Live Player Errors.
 */
@Visible
public enum AlivcLivePlayError {
    /**
     * Stream not found.
     */
    AlivcLivePlayErrorStreamNotFound(1),

    /**
     * stream is stopped.
     */
    AlivcLivePlayErrorStreamStopped(2),

    /**
     * stream play failed.
     */
    AlivcLivePlayErrorPlayFailed(3);

    /**
     * The number is the public error code callers get from getError, so each constant's value must
     * stay fixed once released.
     */
    private final int error;

    AlivcLivePlayError(int error) {
        this.error = error;
    }

    /**
     * Get integer value.
     *
     * @return integer value.
     */
    public int getError() {
        return error;
    }
}
