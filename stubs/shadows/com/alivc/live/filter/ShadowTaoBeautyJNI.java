package com.alivc.live.filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native beauty library behind TaoBeautyJNI. Init succeeds (it needs no input
 * files); the switch and the seven levels are kept as given; a frame comes back as the texture it
 * got, since no effect is drawn.
 */
@Implements(TaoBeautyJNI.class)
public class ShadowTaoBeautyJNI {
    private boolean on;
    private float[] params;
    private int lastWidth, lastHeight;

    @Implementation
    protected int initFilter() {
        return 0;
    }

    @Implementation
    protected void switchFilterOn(boolean isOn) {
        on = isOn;
    }

    @Implementation
    protected void setFilterParam(float buffing, float white, float bright, float pink, float cheekPink,
                                  float thinFace, float shortenFace) {
        params = new float[]{buffing, white, bright, pink, cheekPink, thinFace, shortenFace};
    }

    @Implementation
    protected int processFrame(int width, int height, int texName, long pts) {
        lastWidth = width;
        lastHeight = height;
        return texName;
    }

    /** The levels last set, in the library's order: buffing, white, bright, pink, cheekPink, thinFace, shortenFace. */
    public float[] getParams() {
        return params;
    }

    public boolean isOn() {
        return on;
    }

    public int[] getLastFrameSize() {
        return new int[]{lastWidth, lastHeight};
    }
}
