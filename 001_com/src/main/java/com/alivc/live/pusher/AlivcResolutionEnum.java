package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveMode;

/**
 * Push resolutions. Every constant is named "RESOLUTION_" + label: reports send the label, the
 * name without its first 11 characters.
 */
@Visible
public enum AlivcResolutionEnum {
    /**
     * Arguments are width first, so 180P is 180 wide and 320 tall, and 240P shares that 320
     * height.
     */
    RESOLUTION_180P(180, 320),
    RESOLUTION_240P(240, 320),
    RESOLUTION_360P(360, 640),
    RESOLUTION_480P(480, 640),
    RESOLUTION_540P(540, 960),
    RESOLUTION_720P(720, 1280),
    RESOLUTION_1080P(1080, 1920);

    /** Portrait width and height in pixels. */
    private final int width;
    private final int height;

    AlivcResolutionEnum(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Portrait width. The interactive (RTC) encoder takes sizes in whole 16-pixel blocks, so there
     * the width is rounded up to a multiple of 16 (540 becomes 544). A null resolution gives 0.
     */
    public static int getResolutionWidth(AlivcResolutionEnum resolution, AlivcLiveMode mode) {
        if (resolution == null) {
            return 0;
        }
        // Any other mode, including null, returns the table value unchanged.
        return mode == AlivcLiveMode.AlivcLiveInteractiveMode ? alignTo16(resolution.width) : resolution.width;
    }

    /**
     * Portrait height, rounded up to a multiple of 16 in interactive mode (1080 becomes 1088).
     */
    public static int getResolutionHeight(AlivcResolutionEnum resolution, AlivcLiveMode mode) {
        if (resolution == null) {
            return 0;
        }
        return mode == AlivcLiveMode.AlivcLiveInteractiveMode ? alignTo16(resolution.height) : resolution.height;
    }

    private static int alignTo16(int size) {
        // Integer division truncates, so adding 15 first rounds up: (540 + 15) / 16 * 16 = 34 * 16
        // = 544. Exact multiples such as 720 stay the same.
        return (size + 15) / 16 * 16;
    }
}
