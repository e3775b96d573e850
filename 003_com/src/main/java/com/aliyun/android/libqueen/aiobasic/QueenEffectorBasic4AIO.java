package com.aliyun.android.libqueen.aiobasic;

import android.content.Context;
import android.opengl.GLES20;
import android.support.annotation.Keep;

import com.aliyun.android.libqueen.aio.IBeautyParamsHolder;
import com.aliyun.android.libqueen.aio.QueenBeautyInterface;
import com.aliyun.android.libqueen.aio.QueenConfig;
import com.aliyun.android.libqueen.aio.QueenImageFormat;

import java.nio.IntBuffer;

/**
 * Adapts QueenEngine to QueenBeautyInterface. A null engine from a failed init makes later process
 * calls throw NullPointerException.
 */
@Keep
public class QueenEffectorBasic4AIO implements QueenBeautyInterface {

    private final float[] IDENTITY_MATRIX = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };

    private QueenEngine mQueenEngine;
    private IBeautyParamsHolder mIParamsHolder;

    private Texture2D mOutTexture2D;
    private int mLastInputW, mLastInputH, mLastInputTextureId;

    /**
     * Renders the effect onto the input texture, keeping the caller's framebuffer and viewport.
     *
     * @param width     input tex width
     * @param height    input tex height
     * @return the output texture id, or the input texture id if rendering failed
     */
    @Override
    public int onProcessTexture(int textureId,
                                boolean isOES,
                                float[] matrix,
                                int width, int height,
                                int flag, int x, int y) {
        //backup
        int[] oldFrame = new int[1];
        // The engine binds its own framebuffer and viewport, so the caller's are saved here and
        // put back after rendering.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, IntBuffer.wrap(oldFrame));

        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);

        //logic
        int output = processTexture(textureId, isOES, matrix, width, height, flag, x, y);

        //restore
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFrame[0]);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        return output;
    }

    /**
     * Processes a buffer with default flag and position.
     *
     * @param inBuffer    input buffer
     * @param formatInput input buffer format
     * @param outBuffer   output buffer
     * @param width       input buffer width
     * @param height      input buffer height
     */
    @Override
    public int onProcessBuffer(byte[] inBuffer,
                               @QueenImageFormat int formatInput,
                               byte[] outBuffer,
                               int width, int height) {
        return onProcessBuffer(inBuffer, formatInput, outBuffer, width, height, 0, 0, 0);
    }

    /**
     * Processes a buffer, keeping the caller's framebuffer and viewport.
     *
     * @param inBuffer    input buffer
     * @param formatInput input buffer format
     * @param outBuffer   output buffer
     * @param width       input buffer width
     * @param height      input buffer height
     */
    @Override
    public int onProcessBuffer(byte[] inBuffer,
                               @QueenImageFormat int formatInput,
                               byte[] outBuffer,
                               int width, int height,
                               int flag, int x, int y) {
        //backup
        int[] oldFrame = new int[1];
        // The save and restore happens in the buffer path too, since the native buffer processing
        // may also change GL state.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, IntBuffer.wrap(oldFrame));

        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);

        //logic
        if (null != mIParamsHolder) {
            // Parameters are pushed before every frame so holder changes apply at once. Without a
            // holder, the engine keeps its last settings.
            mIParamsHolder.onWriteParamsToBeauty(mQueenEngine);
        }
        int rtn = mQueenEngine.processBufferData(inBuffer, outBuffer,
                getQueenFormat(formatInput), width, height, 0, flag, x, y);

        //restore
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oldFrame[0]);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);

        return rtn;
    }

    @Override
    public int onProcessTextureAndBuffer(int textureId, boolean isOES, float[] matrix, int width, int height, int flag, int x, int y, byte[] inBuffer, @QueenImageFormat int formatInput) {
        // inBuffer and formatInput are ignored, so only the texture path runs.
        return onProcessTexture(textureId, isOES, matrix, width, height, flag, x, y);
    }

    @Override
    public void init(Context context) {
        init(context, 0);
    }

    @Override
    public void init(Context context, long shareContext) {
        /// init QueenEngine
        try {
            QueenConfig config = new QueenConfig();
            // Only a positive handle counts as a shared GL context. Zero or a negative value
            // leaves the config at its defaults.
            if (shareContext > 0) {
                config.shareGlContext = shareContext;
                config.withContext = true;
            }
            mQueenEngine = new QueenEngine(context, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context, QueenConfig queenConfig) {
        /// init QueenEngine
        try {
            mQueenEngine = new QueenEngine(context, queenConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        // Safe to call more than once, because both fields are nulled after they are released.
        if (null != mQueenEngine) {
            mQueenEngine.release();
            mQueenEngine = null;
        }

        if (null != mOutTexture2D) {
            mOutTexture2D.release();
            mOutTexture2D = null;
        }
        mLastInputTextureId = 0;
        mLastInputW = 0;
        mLastInputH = 0;
    }

    @Override
    public void enableDebugMode() {
        if (null != mQueenEngine) {
            mQueenEngine.enableDebugLog();
        }
    }

    @Override
    public void setBeautyParams(IBeautyParamsHolder holder) {
        mIParamsHolder = holder;
    }

    //******************************************private*************************************//

    private int processTexture(int textureId,
                               boolean isOES,
                               float[] matrix,
                               int width, int height,
                               int flag, int x, int y) {
        if (null != mIParamsHolder) {
            mIParamsHolder.onWriteParamsToBeauty(mQueenEngine);
        }

        updateInputTextureIfNeed(textureId, width, height, isOES);

        // An OES texture always goes through renderTexture, using the identity matrix when no
        // matrix is given. A 2D texture without a matrix uses plain render().
        if (null == matrix && isOES) {
            matrix = IDENTITY_MATRIX;
        }

        int result = (null != matrix) ? mQueenEngine.renderTexture(matrix) : mQueenEngine.render();
        // A nonzero result, or no output texture, returns the untouched input texture, so the
        // caller still gets a valid frame.
        return (result == 0 && null != mOutTexture2D) ? mOutTexture2D.getTextureId() : textureId;
    }

    private void updateInputTextureIfNeed(int textureId, int width, int height, boolean isOES) {
        // For OES input, width and height are swapped before use. For example, 1280x720 is given
        // to the engine as 720x1280.
        int w = isOES ? height : width;
        int h = isOES ? width : height;

        // Output resources are rebuilt only when the texture id or the swapped size changes.
        // Otherwise the same output texture is reused every frame.
        if (mLastInputTextureId != textureId || mLastInputW != w || mLastInputH != h) {
            if (null != mOutTexture2D) {
                mOutTexture2D.release();
                mOutTexture2D = null;
            }

            mQueenEngine.setInputTexture(textureId, w, h, isOES);
            // autoGenOutTexture returns null when the native call fails; the next frame tries again.
            mOutTexture2D = mQueenEngine.autoGenOutTexture(true);
            if (null == mOutTexture2D) {
                return;
            }
            mQueenEngine.updateOutTexture(mOutTexture2D.getTextureId(), w, h, true);
            // The viewport covers the whole swapped input size, so the output matches the input
            // dimensions.
            mQueenEngine.setScreenViewport(0, 0, w, h);

            mLastInputTextureId = textureId;
            mLastInputW = w;
            mLastInputH = h;
        }
    }

    // unsupported formats fall back to 1
    private int getQueenFormat(@QueenImageFormat int format) {
        int queenForamt = 1;
        switch (format) {
            case 0:
                queenForamt = 0;
                break;
            case 1:
                queenForamt = 1;
                break;
            case 2:
                queenForamt = 2;
                break;
            case 4:
                queenForamt = 4;
                break;
        }
        return queenForamt;
    }
}
