package com.alivc.component.custom;

/**
 * A video filter plugged into the pusher: it gets each local camera texture and returns the
 * texture to push instead.
 */
public interface AlivcLivePushCustomFilter {
    /** Called on the render thread before the first frame. */
    void customFilterCreate();

    /** New filter levels, applied to the next frames. */
    void customFilterUpdateParam(float beautyBuffing, float beautyWhite, float beautyPink,
                                 float beautyCheekPink, float beautyThinFace,
                                 float beautyShortenFace, float beautyBigEye);

    /** Turns the effect on or off without releasing the filter. */
    void customFilterSwitch(boolean on);

    /** Returns the id of the texture to push in place of the input texture. */
    int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra);

    /** Called on the render thread after the last frame. */
    void customFilterDestroy();
}
