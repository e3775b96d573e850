package com.aliyun.android.libqueen.aio;

import com.aliyun.android.libqueen.aiobasic.QueenEngine;

/**
 * Holds the beauty settings and writes them into the engine before each processed frame.
 */
public interface IBeautyParamsHolder {
    /**
     * This runs once per processed frame, so keep the work small.
     */
    void onWriteParamsToBeauty(QueenEngine engine);
}
