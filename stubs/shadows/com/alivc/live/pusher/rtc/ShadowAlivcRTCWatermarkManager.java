package com.alivc.live.pusher.rtc;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native watermark renderer behind AlivcRTCWatermarkManager. It keeps the
 * watermarks added (size and position) and the frames drawn on; a frame comes back as the texture
 * it got, since nothing is drawn.
 */
@Implements(AlivcRTCWatermarkManager.class)
public class ShadowAlivcRTCWatermarkManager {
    /** Each watermark as {width, height, left, top, scale}. */
    public final List<float[]> watermarks = new ArrayList<>();
    /** Each frame drawn on as {texture, width, height}. */
    public final List<int[]> frames = new ArrayList<>();

    @Implementation
    protected void nativeInit(long handle) {
    }

    @Implementation
    protected void nativeAddWaterMark(byte[] pixels, int length, int width, int height, float left, float top,
                                      float scale, float wh) {
        watermarks.add(new float[]{width, height, left, top, scale});
    }

    @Implementation
    protected int nativeProcessWatermark(int textureId, int width, int height) {
        frames.add(new int[]{textureId, width, height});
        return textureId;
    }

    @Implementation
    protected void nativeDestroy() {
        watermarks.clear();
    }
}
