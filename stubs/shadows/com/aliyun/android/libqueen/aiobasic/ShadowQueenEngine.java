package com.aliyun.android.libqueen.aiobasic;

import android.content.Context;

import com.aliyun.android.libqueen.aio.QueenConfig;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native beauty renderer behind the basic QueenEngine. It keeps the engine's
 * state from its inputs: init gives a handle when a context and a config with a cache folder are
 * given; the output texture is a new id once an input texture of a non-zero size is set; render
 * succeeds (0) when input and output are set; buffer processing hands the input bytes on to the
 * output. No effect is drawn.
 */
@Implements(QueenEngine.class)
public class ShadowQueenEngine {
    private static final AtomicLong sNextEngine = new AtomicLong(1);
    private static final AtomicInteger sNextTexture = new AtomicInteger(1);

    private int inTexture, inWidth, inHeight;
    private int outTexture, outWidth, outHeight;
    private final Map<Integer, Float> params = new HashMap<>();

    @Implementation
    protected long nInit(Context context, QueenConfig config) {
        return (context != null && config != null && config.cachePath != null) ? sNextEngine.getAndIncrement() : 0;
    }

    @Implementation
    protected void nSetInputTexture(long enginePtr, int textureId, int width, int height, boolean isOES) {
        inTexture = textureId;
        inWidth = width;
        inHeight = height;
    }

    @Implementation
    protected void nSetBeautyParams(long enginePtr, int paramId, float value) {
        params.put(paramId, value);
    }

    @Implementation
    protected void nGetOutSize(long enginePtr, int[] size) {
        size[0] = inWidth;
        size[1] = inHeight;
    }

    @Implementation
    protected int nAutoGenOutTexture(long enginePtr, boolean isOES) {
        if (inTexture <= 0 || inWidth <= 0 || inHeight <= 0) {
            return 0;
        }
        outTexture = sNextTexture.getAndIncrement();
        return outTexture;
    }

    @Implementation
    protected int nGetOutTextureId(long enginePtr) {
        return outTexture;
    }

    @Implementation
    protected void nUpdateOutTexture(long enginePtr, int textureId, int width, int height, boolean outOES) {
        outTexture = textureId;
        outWidth = width;
        outHeight = height;
    }

    @Implementation
    protected int nRender(long enginePtr) {
        return (inTexture > 0 && outTexture > 0 && outWidth > 0 && outHeight > 0) ? 0 : -1;
    }

    @Implementation
    protected int nProcessBufferData(long enginePtr, byte[] input, byte[] outBuffer, int format, int width,
                                     int height, int type, int flag, int x, int y) {
        if (input == null || outBuffer == null || outBuffer.length < input.length) {
            return -1;
        }
        System.arraycopy(input, 0, outBuffer, 0, input.length);
        return 0;
    }

    @Implementation
    protected void nRelease(long enginePtr) {
        inTexture = 0;
        outTexture = 0;
    }

    /** The value last written for a beauty parameter id, or null. */
    public Float getBeautyParam(int paramId) {
        return params.get(paramId);
    }
}
