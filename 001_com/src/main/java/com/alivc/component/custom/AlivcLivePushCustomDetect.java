package com.alivc.component.custom;

/**
 * A detector plugged into the pusher: it sees each local video frame before it is encoded.
 */
public interface AlivcLivePushCustomDetect {
    /** Called before the first frame. */
    void customDetectCreate();

    /** Inspects one frame (a data pointer or texture) and returns the detector's own result. */
    long customDetectProcess(long data, int format, int width, int height, int rotation, long extra);

    /** Called after the last frame. */
    void customDetectDestroy();
}
