package com.aliyun.android.libqueen.aiobasic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native texture handle of the basic beauty engine: a handle is given for a real
 * texture id on a live engine; size and release have nothing to keep.
 */
@Implements(Texture2D.class)
public class ShadowTexture2D {
    private static final AtomicLong sNextHandle = new AtomicLong(1);

    @Implementation
    protected long nInit(long enginePtr, int texId, boolean isOES) {
        return (enginePtr != 0 && texId > 0) ? sNextHandle.getAndIncrement() : 0;
    }
}
