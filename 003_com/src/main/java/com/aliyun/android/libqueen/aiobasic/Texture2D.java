/*
 * Wraps an existing GL texture id together with a native texture handle tied to an engine pointer.
 * createTexture releases any previous handle, records the id without taking ownership, then
 * creates and sizes a new native handle. release frees the native handle and deletes the GL
 * texture only when this object owns it.
 */
package com.aliyun.android.libqueen.aiobasic;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

class Texture2D {

    protected long nativeHandle = 0;
    protected long enginePtr = 0;

    private int textureId = -1;
    private int textureTarget = -1;// GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES
    /**
     * createTexture clears this flag, so a texture id passed in is never deleted here; before the
     * first createTexture the id is -1 and nothing is deleted.
     */
    private boolean ownsTextureId = true;

    private boolean isValid() {
        return nativeHandle != 0 && enginePtr != 0;
    }

    public Texture2D(long engineNativePtr) {
        enginePtr = engineNativePtr;
    }

    public boolean createTexture(int texId, int width, int height, boolean isOES) {
        release();

        // OES or 2D
        textureTarget = GLES20.GL_TEXTURE_2D;
        if (isOES) {
            textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        }

        // 不负责纹理的释放
        textureId = texId;
        ownsTextureId = false;

        nativeHandle = nInit(enginePtr, texId, isOES);
        nSetSize(nativeHandle, width, height);

        // Success is reported as a nonzero native handle.
        return nativeHandle != 0;
    }

    public int getTextureId() {
        return textureId;
    }

    public void release() {
        if (ownsTextureId && textureId > 0) {
            int[] texId = new int[1];
            texId[0] = textureId;
            GLES20.glDeleteTextures(1, texId, 0);
            textureId = -1;
        }

        if (isValid()) {
            nRelease(nativeHandle);
        }
        // The handle is cleared even when it was not valid, so a repeated release makes no native
        // call.
        nativeHandle = 0;
    }

    private native long nInit(long enginePtr, int texId, boolean isOES);

    private native void nSetSize(long texHandle, int width, int height);

    private native void nRelease(long handle);
}
