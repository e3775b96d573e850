/*
 * Carries one custom video sample as plain public fields: pixel bytes with per-plane line sizes,
 * crop edges, a timestamp, and an optional texture with its EGL14 or EGL10 context. format
 * defaults to IMAGE_FORMAT_YUVYV12, and lineSize starts as four zeroed entries.
 */
package com.alivc.live.pusher;

import android.opengl.EGLContext;

/**
 * @brief 推流自定义视频数据
 *
 */
@Visible
public class AlivcLivePusherRawDataSample {

    /** 类型 */
    public AlivcImageFormat format = AlivcImageFormat.IMAGE_FORMAT_YUVYV12;
    /** 宽 */
    public int width = 0;
    /** 高 */
    public int height = 0;
    /** 旋转 */
    public int rotation = 0;
    /** 字节数 */
    public int videoFrameLength = 0;
    /** line stride */
    public int[] lineSize = new int[4];
    /** yuv数据 */
    public byte[] frame = null;

    /**
     * The four crop edges each default to 0 and are set independently.
     */
    public int cropLeft = 0;
    public int cropTop = 0;
    public int cropRight = 0;
    public int cropBottom = 0;

    /**
     * Defaults to 0 and is reported by toString.
     */
    public long timestamp = 0;

    /**
     * Held as raw bytes rather than a String, null by default, and left out of toString.
     */
    public byte[] filePath = null;
    /** 渲染的纹理id */
    public int textureId = 0;
    /** 渲染的矩阵 */
    public float[] transformMatrix = null;
    /** EGL14 上下文 */
    public EGLContext eglContext14 = null;
    /** EGL10 上下文 */
    public javax.microedition.khronos.egl.EGLContext eglContext10 = null;

    /**
     * Leaves out frame, lineSize, filePath and transformMatrix. Each EGL context prints through
     * its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "AlivcLivePusherRawDataSample{" +
                "format=" + format +
                ", width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                ", videoFrameLength=" + videoFrameLength +
                ", cropLeft=" + cropLeft +
                ", cropTop=" + cropTop +
                ", cropRight=" + cropRight +
                ", cropBottom=" + cropBottom +
                ", timestamp=" + timestamp +
                ", textureId=" + textureId +
                ", eglContext14=" + eglContext14 +
                ", eglContext10=" + eglContext10 +
                '}';
    }
}
