/*
 * Describes one externally supplied video frame in one of two ways: as Y, U and V plane handles
 * with strides, or as a GL texture with a matrix and context. All fields are public, with zero or
 * null defaults.
 */
package com.alivc.live.pusher;

/**
 * @brief 推流外部视频数据
 */
@Visible
public class AlivcLivePushVideoFrame {
    /** Y数据 */
    public long dataFrameY = 0;
    /** U数据 */
    public long dataFrameU = 0;
    /** V数据 */
    public long dataFrameV = 0;
    /** 数据的格式 */
    public AlivcImageFormat format;

    /**
     * Raw byte payload with no default and no Javadoc; toString leaves it out.
     */
    public byte[] data;

    /** 数据的宽 */
    public int width = 0;
    /** 数据的高 */
    public int height = 0;
    /** y的stride */
    public int strideY = 0;
    /** u的stride */
    public int strideU = 0;
    /** v的stride */
    public int strideV = 0;
    /** 需要旋转的角度 */
    public int rotate = 0;
    /** 额外附加数据 */
    public long extraData = 0;
    /** GL Texture ID*/
    public long textureId = 0;
    /** 自定义的OpenGL 4x4 矩阵*/
    public float[] matrix;
    /** 渲染上下文 */
    public long glContext = 0;

    /**
     * Reports the numeric and format fields. The data and matrix arrays are omitted, so their
     * contents never appear in the string.
     */
    @Override
    public String toString() {
        return "AlivcLivePushVideoFrame{" +
                "dataFrameY=" + dataFrameY +
                ", dataFrameU=" + dataFrameU +
                ", dataFrameV=" + dataFrameV +
                ", format=" + format +
                ", width=" + width +
                ", height=" + height +
                ", strideY=" + strideY +
                ", strideU=" + strideU +
                ", strideV=" + strideV +
                ", rotate=" + rotate +
                ", extraData=" + extraData +
                ", textureId=" + textureId +
                ", glContext=" + glContext +
                '}';
    }
}
