package com.alivc.live.player.annotations;

import com.alivc.live.pusher.Visible;

/**
 * <p>
 * Live Player Render Mode.
 */
@Visible
public enum AlivcLivePlayRenderMode {
    /**
     * auto adjust size.
     */
    AlivcLivePlayRenderModeAuto(0),

    /**
     * stretch to fill view.
     */
    AlivcLivePlayRenderModeStretch(1),

    /**
     * scale to fill the entire player view.
     */
    AlivcLivePlayRenderModeFill(2),

    /**
     * scale and crop view.
     */
    AlivcLivePlayRenderModeCrop(3);

    /**
     * Integer mode passed on to the rendering layer; 0 to 3 in declaration order, so reordering
     * constants must not change these values.
     */
    private final int mode;

    AlivcLivePlayRenderMode(int mode) {
        this.mode = mode;
    }

    /**
     * Get integer value.
     *
     * @return integer value.
     */
    public int getMode() {
        return mode;
    }
}
