package com.alivc.component.capture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native capture engine's side of VideoCaptureJNI (its native callbacks): keeps
 * what the capture handed over (frame and texture counts, the last frame's values, the last error)
 * and accepts everything (returns 0). Read it with Shadow.extract(videoCaptureJNI).
 */
@Implements(VideoCaptureJNI.class)
public class ShadowVideoCaptureJNI {
    public int frameCount;
    public byte[] lastFrame;
    public int lastWidth;
    public int lastHeight;
    public int lastRotation;
    public int lastFormat;
    public int textureCount;
    public int lastTextureId;
    public int lastError;

    @Implementation
    protected int onData(byte[] buffer, long pts, int width, int height, int rotation, int pixelFormat, int dataSize) {
        frameCount++;
        lastFrame = buffer;
        lastWidth = width;
        lastHeight = height;
        lastRotation = rotation;
        lastFormat = pixelFormat;
        return 0;
    }

    /**
     * Read by position, as the native side does: texture id, timestamp, width, height, rotation.
     */
    @Implementation
    protected int onTexture(int textureId, long timestamp, int width, int height, int rotation, int format, int dataSize, float[] matrix) {
        textureCount++;
        lastTextureId = textureId;
        lastWidth = width;
        lastHeight = height;
        lastRotation = rotation;
        lastFormat = format;
        return 0;
    }

    @Implementation
    protected int onError(int errorType) {
        lastError = errorType;
        return 0;
    }

    @Implementation
    protected int onError(int errorCode, String errorMsg) {
        lastError = errorCode;
        return 0;
    }
}
