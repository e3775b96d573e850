package com.alivc.live.annotations;

import com.alivc.live.pusher.Visible;

/**
 * Software encoders use 0 to 4, hardware vendors start at 0x10, platform frameworks at 0x20 and
 * 0x30, and 0xFFFF marks unknown.
 */
@Visible
public enum AlivcLiveVideoCodecManufacturer {
    /**
     * Use OpenH264 encoder.
     */
    OPEN_H264(0),
    /**
     * Use x264 encoder. Supports H.264 only.
     */
    X264(1),
    /**
     * Use x265 encoder. Supports H.265 only.
     */
    X265(2),
    /**
     * Use S265 encoder. Supports H.265 only.
     */
    S265(3),
    /**
     * Use FFmpeg libavcodec. Supports both H.264/265.
     */
    FFMPEG(4),
    /**
     * Use Intel Quick Sync Video.
     */
    QSV_INTEL(0x10),
    /**
     * Use Nvidia NVENC.
     */
    NVIDIA(0x11),
    /**
     * Use AMD/ATI Video Coder Engine.
     */
    AMD(0x12),
    /**
     * Use Microsoft media foundation.
     */
    MICROSOFT(0x13),
    /**
     * Use MacOS and IOS video tool box.
     */
    VIDEO_TOOL_BOX(0x20),
    /**
     * Use Android media codec.
     */
    MEDIA_CODEC(0x30),
    /**
     * Unknown video codec manufacturer.
     */
    UNKNOWN(0xFFFF);

    AlivcLiveVideoCodecManufacturer(int value) {
        this.value = value;
    }

    private final int value;

    public int getValue() {
        return value;
    }
}
