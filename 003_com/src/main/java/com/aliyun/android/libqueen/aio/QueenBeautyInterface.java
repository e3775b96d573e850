package com.aliyun.android.libqueen.aio;

import android.content.Context;

/**
 * Beauty effector as a host drives it: init, per-frame processing of a texture or a buffer, the
 * parameter holder, release.
 */
public interface QueenBeautyInterface {
    int onProcessTexture(int textureId, boolean isOES, float[] matrix, int width, int height,
                         int flag, int x, int y);

    /**
     * formatInput takes one of the QueenImageFormat values. The result is written to outBuffer.
     */
    int onProcessBuffer(byte[] inBuffer, @QueenImageFormat int formatInput, byte[] outBuffer,
                        int width, int height);

    int onProcessBuffer(byte[] inBuffer, @QueenImageFormat int formatInput, byte[] outBuffer,
                        int width, int height, int flag, int x, int y);

    int onProcessTextureAndBuffer(int textureId, boolean isOES, float[] matrix, int width, int height,
                                  int flag, int x, int y, byte[] inBuffer, @QueenImageFormat int formatInput);

    void init(Context context);

    /**
     * shareContext is a native GL context handle to share.
     */
    void init(Context context, long shareContext);

    void init(Context context, QueenConfig queenConfig);

    void release();

    void enableDebugMode();

    /**
     * The holder is asked to write its parameters before every processed frame.
     */
    void setBeautyParams(IBeautyParamsHolder holder);
}
