package org.webrtc.ali;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Converts the texture bound on unit 0 (the OES texture after SurfaceTexture.updateTexImage, or a
 * 2D texture) into I420 on the GL thread: a shader packs four Y, U or V samples into each RGBA
 * pixel of a framebuffer, which is read back and copied into the caller's planes.
 */
public class YuvConverter {
    private static final String FRAGMENT_SHADER_BODY =
            "precision mediump float;\n"
            + "varying vec2 tc;\n"
            + "uniform vec2 xUnit;\n"
            + "uniform vec4 coeffs;\n"
            + "void main() {\n"
            + "  gl_FragColor.r = coeffs.a + dot(coeffs.rgb, texture2D(tex, tc - 1.5 * xUnit).rgb);\n"
            + "  gl_FragColor.g = coeffs.a + dot(coeffs.rgb, texture2D(tex, tc - 0.5 * xUnit).rgb);\n"
            + "  gl_FragColor.b = coeffs.a + dot(coeffs.rgb, texture2D(tex, tc + 0.5 * xUnit).rgb);\n"
            + "  gl_FragColor.a = coeffs.a + dot(coeffs.rgb, texture2D(tex, tc + 1.5 * xUnit).rgb);\n"
            + "}\n";

    private final int textureTarget;
    private int program;
    private int framebuffer;
    private int frameTexture;
    private int frameWidth = 0;
    private int frameHeight = 0;

    /**
     * @param textureType GLES20.GL_TEXTURE_2D for a 2D source; any other value reads an OES texture.
     */
    public YuvConverter(int textureType) {
        // Any textureType other than GL_TEXTURE_2D selects the OES sampler.
        textureTarget = textureType == GLES20.GL_TEXTURE_2D ? GLES20.GL_TEXTURE_2D : GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        String fragmentShader = textureTarget == GLES20.GL_TEXTURE_2D
                ? "uniform sampler2D tex;\n" + FRAGMENT_SHADER_BODY
                : "#extension GL_OES_EGL_image_external : require\nuniform samplerExternalOES tex;\n" + FRAGMENT_SHADER_BODY;
        program = TextureUtils.createProgram(TextureUtils.VERTEX_SHADER, fragmentShader);
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        framebuffer = framebuffers[0];
        frameTexture = TextureUtils.generateTexture(GLES20.GL_TEXTURE_2D);
    }

    /**
     * Writes the frame as I420 into {@code buf}: {@code height} Y rows {@code stride} bytes apart,
     * then the U plane and the V plane, each (height + 1) / 2 rows {@code uvStride} bytes apart.
     * {@code transformMatrix} is the SurfaceTexture's texture matrix.
     */
    public void convert(ByteBuffer buf, int width, int height, int stride, int uvStride, int textureType, float[] transformMatrix) {
        // Example for 641x480: uvWidth 321, uvHeight 240, yPixels 161 and uvPixels 81, giving a
        // 161x960 RGBA framebuffer. Each RGBA pixel holds 4 samples, so widths round up to a
        // multiple of 4.
        int uvWidth = (width + 1) / 2;
        int uvHeight = (height + 1) / 2;
        int yPixels = (width + 3) / 4;
        int uvPixels = (uvWidth + 3) / 4;
        int fbWidth = yPixels;
        int fbHeight = height + 2 * uvHeight;
        // The framebuffer texture is reallocated only when the frame size changes.
        if (fbWidth != frameWidth || fbHeight != frameHeight) {
            frameWidth = fbWidth;
            frameHeight = fbHeight;
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, fbWidth, fbHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // glReadPixels returns the bottom row first, so the image is flipped to put its top row first.
        float[] matrix = TextureUtils.multiplyMatrices(transformMatrix, TextureUtils.verticalFlipMatrix());

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTexture, 0);
        GLES20.glUseProgram(program);
        int xUnitLocation = GLES20.glGetUniformLocation(program, "xUnit");
        int coeffsLocation = GLES20.glGetUniformLocation(program, "coeffs");

        // Y: one source pixel per sample.
        GLES20.glViewport(0, 0, yPixels, height);
        // xUnit is one source pixel along the transformed x axis. The four taps at -1.5 to +1.5
        // units therefore read four neighbouring pixels into r, g, b and a.
        GLES20.glUniform2f(xUnitLocation, matrix[0] / width, matrix[1] / width);
        GLES20.glUniform4f(coeffsLocation, 0.299f, 0.587f, 0.114f, 0.0f);
        // Texture 0 means the source must already be bound to textureTarget on unit 0.
        TextureUtils.drawQuad(program, textureTarget, 0, matrix);
        // U and V: two source pixels per sample, in the rows below Y.
        GLES20.glViewport(0, height, uvPixels, uvHeight);
        // The UV viewport is a quarter as wide, while the quad still spans the whole image, so the
        // step doubles and every other source pixel is read.
        GLES20.glUniform2f(xUnitLocation, 2.0f * matrix[0] / width, 2.0f * matrix[1] / width);
        // The 0.5 offset centres U and V at 128 once written as unsigned bytes.
        GLES20.glUniform4f(coeffsLocation, -0.169f, -0.331f, 0.499f, 0.5f);
        TextureUtils.drawQuad(program, textureTarget, 0, matrix);
        GLES20.glViewport(0, height + uvHeight, uvPixels, uvHeight);
        GLES20.glUniform4f(coeffsLocation, 0.499f, -0.418f, -0.0813f, 0.5f);
        TextureUtils.drawQuad(program, textureTarget, 0, matrix);

        // A new direct buffer is allocated on every call: fbWidth * 4 * fbHeight bytes, for
        // example 161 * 4 * 960 = 618240.
        ByteBuffer pixels = ByteBuffer.allocateDirect(fbWidth * 4 * fbHeight);
        GLES20.glReadPixels(0, 0, fbWidth, fbHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        int rowBytes = fbWidth * 4;
        // Only width bytes of each padded row are copied. buf must hold at least stride * height +
        // 2 * uvStride * uvHeight bytes, and stride must be at least width.
        copyRows(pixels, 0, rowBytes, buf, 0, stride, width, height);
        copyRows(pixels, height * rowBytes, rowBytes, buf, stride * height, uvStride, uvWidth, uvHeight);
        copyRows(pixels, (height + uvHeight) * rowBytes, rowBytes, buf, stride * height + uvStride * uvHeight, uvStride, uvWidth, uvHeight);
    }

    private static void copyRows(ByteBuffer src, int srcOffset, int srcStride, ByteBuffer dst, int dstOffset, int dstStride, int rowLength, int rows) {
        byte[] row = new byte[rowLength];
        for (int r = 0; r < rows; r++) {
            src.position(srcOffset + r * srcStride);
            src.get(row);
            dst.position(dstOffset + r * dstStride);
            dst.put(row);
        }
        // dst is left at position 0 so the caller can read it from the start; src is left where
        // the last row ended.
        dst.position(0);
    }

    public void release() {
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
        GLES20.glDeleteTextures(1, new int[]{frameTexture}, 0);
        program = 0;
        framebuffer = 0;
        frameTexture = 0;
    }
}
