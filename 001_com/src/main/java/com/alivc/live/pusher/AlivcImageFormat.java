package com.alivc.live.pusher;

/**
 * Pixel layout of externally supplied video frames.
 */
@Visible
public enum AlivcImageFormat {
    IMAGE_FORMAT_YUVYV12(0),
    IMAGE_FORMAT_YUV420P(1),
    IMAGE_FORMAT_YUVNV12(2),
    IMAGE_FORMAT_YUVNV21(3),
    IMAGE_FORMAT_RGB(4),
    IMAGE_FORMAT_BGR(5),
    IMAGE_FORMAT_RGBA(6),
    IMAGE_FORMAT_BGRA(7),
    IMAGE_FORMAT_ARGB(8),
    IMAGE_FORMAT_TEXTURE_2D(9),
    IMAGE_FORMAT_TEXTURE_OES(10);

    /**
     * getValue returns this fixed number, not ordinal(). The numbers match declaration order
     * today, but a new constant must be given its own value rather than rely on its position.
     */
    private final int value;

    AlivcImageFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
