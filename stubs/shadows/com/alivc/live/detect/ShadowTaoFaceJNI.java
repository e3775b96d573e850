package com.alivc.live.detect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * Stand-in for the native face library behind TaoFaceJNI. Init succeeds (0) when the three model
 * files are present in the folder it is given, else fails (-1); a frame's format, size and rotation
 * are kept as given and no face is reported (0).
 */
@Implements(TaoFaceJNI.class)
public class ShadowTaoFaceJNI {
    private static final String[] MODELS = {"ldClassifier.jpg", "fdmodel.jpg", "fa68_37v2_0308_5.jpg"};

    private int[] lastFrame;

    @Implementation
    protected int initFace(String path) {
        for (String model : MODELS) {
            if (path == null || !new File(path, model).isFile()) {
                return -1;
            }
        }
        return 0;
    }

    @Implementation
    protected long processFrame(long texName, int imageFormat, int imageWidth, int imageHeight, int rotation,
                                long timeStamp) {
        lastFrame = new int[]{imageFormat, imageWidth, imageHeight, rotation};
        return 0;
    }

    /** The last frame as format, width, height, rotation. */
    public int[] getLastFrame() {
        return lastFrame;
    }
}
