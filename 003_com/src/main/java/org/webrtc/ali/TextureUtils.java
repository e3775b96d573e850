package org.webrtc.ali;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Texture and matrix helpers for the GL thread of a SurfaceTextureHelper.
 */
public class TextureUtils {
    /**
     * A full-viewport quad as a triangle strip, with texture coordinates 0..1.
     */
    static final FloatBuffer QUAD_POSITIONS = floatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
    /**
     * Each texcoord pairs with the position at the same index, so viewport corner (-1,-1) samples
     * texture (0,0). The order bottom-left, bottom-right, top-left, top-right makes two triangles
     * as a strip.
     */
    static final FloatBuffer QUAD_TEXCOORDS = floatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});

    /**
     * A new texture for {@code target} (GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES) with linear
     * filtering and edge clamping.
     */
    public static int generateTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Unbinding leaves the target free on the active unit, so a later draw never samples this
        // texture by accident.
        GLES20.glBindTexture(target, 0);
        return textures[0];
    }

    /**
     * a * b, both 4x4 column-major.
     */
    public static float[] multiplyMatrices(float[] a, float[] b) {
        float[] result = new float[16];
        // Matrix.multiplyMM gives undefined results when the result array overlaps an input, so
        // the result always goes into a fresh array.
        Matrix.multiplyMM(result, 0, a, 0, b, 0);
        return result;
    }

    /**
     * Mirrors texture coordinates left to right (x becomes 1 - x).
     */
    public static float[] horizontalFlipMatrix() {
        // The array is column-major, so the last column (1, 0, 0) is the translation. This gives
        // x' = 1 - x; for example, 0.25 maps to 0.75.
        return new float[]{
                -1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                1, 0, 0, 1};
    }

    /**
     * Mirrors texture coordinates top to bottom (y becomes 1 - y).
     */
    static float[] verticalFlipMatrix() {
        // Here the translation is (0, 1, 0), so y' = 1 - y; for example, 0 maps to 1 and 0.75 to
        // 0.25.
        return new float[]{
                1, 0, 0, 0,
                0, -1, 0, 0,
                0, 0, 1, 0,
                0, 1, 0, 1};
    }

    static FloatBuffer floatBuffer(float[] values) {
        // This buffer is passed straight to glVertexAttribPointer. GL needs a direct buffer in
        // native byte order, with 4 bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The buffer is rewound so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }

    static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] != GLES20.GL_TRUE) {
            // The log is read before the shader is deleted, and the shader is deleted so a failed
            // compile leaves no shader object behind.
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("compile shader failed: " + log);
        }
        return shader;
    }

    /**
     * Links a program from the two shader sources; the shaders are freed once linked.
     */
    static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // The shaders are still attached here. Deleting them only flags them for deletion, and GL
        // frees them with the program.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (linked[0] != GLES20.GL_TRUE) {
            String log = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("link program failed: " + log);
        }
        return program;
    }

    /**
     * Shader that samples the texture at (texMatrix * texcoord).
     */
    static final String VERTEX_SHADER =
            "uniform mat4 texMatrix;\n"
            + "attribute vec4 in_pos;\n"
            + "attribute vec4 in_tc;\n"
            + "varying vec2 tc;\n"
            + "void main() {\n"
            + "  gl_Position = in_pos;\n"
            + "  tc = (texMatrix * in_tc).xy;\n"
            + "}\n";

    /**
     * Copies an OES texture into a 2D texture of the set size through a framebuffer.
     */
    public static class TextureRenderer {
        private static final String FRAGMENT_SHADER_OES =
                "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 tc;\n"
                + "uniform samplerExternalOES tex;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(tex, tc);\n"
                + "}\n";

        private int program = 0;
        private int framebuffer = 0;
        private int width;
        private int height;

        /**
         * Must run on the GL thread with a current context. width and height must be the size of
         * every dst2D later passed to render, because they set the viewport.
         */
        public void init(int width, int height) {
            this.width = width;
            this.height = height;
            program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER_OES);
            int[] framebuffers = new int[1];
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            framebuffer = framebuffers[0];
        }

        /**
         * Only the viewport size changes. Destination textures of the new size must be supplied by
         * the caller.
         */
        public void resize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Draws {@code srcOes} through {@code matrix} into {@code dst2D}; false when the framebuffer
         * is incomplete or GL reports an error.
         */
        public boolean render(int srcOes, int dst2D, float[] matrix) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, dst2D, 0);
            boolean ok = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;
            if (ok) {
                GLES20.glViewport(0, 0, width, height);
                GLES20.glUseProgram(program);
                drawQuad(program, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, srcOes, matrix);
                // glGetError also returns errors left pending by earlier, unrelated calls, and
                // those make this false as well.
                ok = GLES20.glGetError() == GLES20.GL_NO_ERROR;
            }
            // The destination is detached and the default framebuffer is restored on both the
            // success and failure paths.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            return ok;
        }

        public void release() {
            // Zeroing the names makes a second release harmless, because GL ignores name 0 in
            // these delete calls.
            GLES20.glDeleteProgram(program);
            GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
            program = 0;
            framebuffer = 0;
        }
    }

    /**
     * Draws the quad with {@code program} (which must be in use), sampling {@code texture} of
     * {@code target} on unit 0 (0 keeps the bound texture) through {@code matrix}. The texture stays
     * bound.
     */
    static void drawQuad(int program, int target, int texture, float[] matrix) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // When texture is 0, whatever is already bound to target on unit 0 is sampled;
        // YuvConverter relies on this.
        if (texture != 0) {
            GLES20.glBindTexture(target, texture);
        }
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "texMatrix"), 1, false, matrix, 0);
        int posLocation = GLES20.glGetAttribLocation(program, "in_pos");
        int tcLocation = GLES20.glGetAttribLocation(program, "in_tc");
        GLES20.glEnableVertexAttribArray(posLocation);
        GLES20.glVertexAttribPointer(posLocation, 2, GLES20.GL_FLOAT, false, 0, QUAD_POSITIONS);
        GLES20.glEnableVertexAttribArray(tcLocation);
        GLES20.glVertexAttribPointer(tcLocation, 2, GLES20.GL_FLOAT, false, 0, QUAD_TEXCOORDS);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // The attributes point at client-side buffers, so they are disabled to stop later draws
        // from reading them.
        GLES20.glDisableVertexAttribArray(posLocation);
        GLES20.glDisableVertexAttribArray(tcLocation);
    }
}
