package org.webrtc.ali;

import android.opengl.EGL14;

/**
 * An EGL context, with a 1x1 pbuffer surface once made current. EglBase14 is the implementation.
 */
public abstract class EglBase {
    /**
     * An EGL context that other contexts can share, or that a thread can bind.
     */
    public interface Context {
        /**
         * Makes this context current on the calling thread without a surface.
         */
        void bindCurrentContext();

        /**
         * Detaches this context from the calling thread.
         */
        void release();
    }

    /**
     * Red, green and blue get 8 bits each, with no alpha or depth asked for. The config must be
     * ES2-renderable with pbuffer surfaces, which fits the 1x1 pbuffer that makeCurrent creates.
     */
    public static final int[] CONFIG_PIXEL_BUFFER = {
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
            EGL14.EGL_NONE
    };

    /**
     * A new context sharing {@code sharedContext} (null for none), chosen with
     * {@code configAttributes}.
     */
    public static EglBase create(Context sharedContext, int[] configAttributes) {
        // Only EglBase14 contexts are accepted; any other Context type throws ClassCastException
        // here. Null passes the cast and means no sharing.
        return new EglBase14((EglBase14.Context) sharedContext, configAttributes);
    }

    public abstract void makeCurrent();

    public abstract void release();
}
