package com.alivc.live.pusher;

import android.graphics.Bitmap;

/**
 * 视频帧截图监听
 */
@Visible
public abstract class AlivcSnapshotListener {
    /**
     * 视频帧截图回调
     * @param sampleBuffer 视频采样Bitmap
     */
    public abstract void onSnapshot(Bitmap sampleBuffer);
}
