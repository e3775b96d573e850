/*
 * Maps the back and front cameras to camera ids 0 and 1, which getCameraId returns.
 */
package com.alivc.live.pusher;

/**
 * 摄像头类型
 */
@Visible
public enum AlivcLivePushCameraTypeEnum {
    /**
     * 后置摄像头
     */
    CAMERA_TYPE_BACK(0),

    /**
     * 前置摄像头
     */
    CAMERA_TYPE_FRONT(1);

    /**
     * Set once in the constructor; the id matches the constant's ordinal.
     */
    private final int mCameraId;

    AlivcLivePushCameraTypeEnum(int cameraId) {
        mCameraId = cameraId;
    }

    /**
     * 获取Camera Id
     *
     * @return 摄像头的 Id
     */
    public int getCameraId() {
        return mCameraId;
    }
}
