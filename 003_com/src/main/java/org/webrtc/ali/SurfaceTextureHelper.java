package org.webrtc.ali;

import android.graphics.SurfaceTexture;
import android.os.Handler;

import java.nio.ByteBuffer;

/**
 * A SurfaceTexture on its own GL thread that hands each new frame to one listener as a texture.
 * SharedSurfaceTextureHelper is the implementation.
 */
public abstract class SurfaceTextureHelper {
    /**
     * Set once the texture and SurfaceTexture have been freed.
     */
    protected volatile boolean isTextureReleased = false;

    public interface TextureFrameListener {
        /**
         * isOesTexture tells which target textureId must be sampled with: GL_TEXTURE_EXTERNAL_OES
         * when true, GL_TEXTURE_2D when false. transformMatrix is a 4x4 column-major texture
         * matrix.
         */
        void onTextureFrame(int textureId, boolean isOesTexture, float[] transformMatrix, long timestampNs);
    }

    /**
     * Creates a helper on the thread called {@code threadName}, with an EGL context shared with
     * {@code sharedContext} (null for none).
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        // Always returns a SharedSurfaceTextureHelper; callers only ever see the abstract type.
        return SharedSurfaceTextureHelper.create(threadName, sharedContext);
    }

    public abstract void startListening(TextureFrameListener listener);

    public abstract void stopListening();

    public abstract SurfaceTexture getSurfaceTexture();

    public abstract boolean isNeedUpdateTexture();

    public abstract void updateTextureSize(int width, int height);

    public abstract boolean isRenderCacheMode();

    public abstract Handler getHandler();

    /**
     * Called by the consumer when it is done with the last delivered frame.
     */
    public abstract void returnTextureFrame();

    public abstract void dispose();

    public abstract boolean resetEglContext(EglBase.Context context, boolean shareContext);

    public abstract void textureToYUV(ByteBuffer buf, int width, int height, int stride, int uvStride, int textureType, float[] transformMatrix);

    /**
     * Each call here is meant to be paired with unlockAfterUseTexture, including on error paths.
     */
    public abstract void lockBeforeUseTexture();

    public abstract void unlockAfterUseTexture();

    public abstract boolean checkTextureIsReleased();

    protected abstract void tryDeliverTextureFrame();

    protected abstract void release();
}
