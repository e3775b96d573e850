package com.alivc.component.capture;

/**
 * The settings of the one camera Camera1Helper drives: size, frame rate, camera id and rotation.
 * Camera1Helper rewrites width and height with the preview size the camera accepted.
 */
class CameraConfig {
    private int width;
    private int height;
    private int fps;
    private int cameraId;
    private int rotation;
    /**
     * 0 lets SensorAutoFocusListener refocus on device motion.
     */
    private int state = 0;

    /**
     * Width and height hold the requested size until Camera1Helper stores the accepted preview
     * size. Rotation and fps are stored as given, with no range check.
     */
    CameraConfig(int width, int height, int fps, int cameraId, int rotation) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.cameraId = cameraId;
        this.rotation = rotation;
    }

    int getWidth() {
        return width;
    }

    void setWidth(int width) {
        this.width = width;
    }

    int getHeight() {
        return height;
    }

    void setHeight(int height) {
        this.height = height;
    }

    int getFps() {
        return fps;
    }

    void setFps(int fps) {
        this.fps = fps;
    }

    int getCameraId() {
        return cameraId;
    }

    void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    int getRotation() {
        return rotation;
    }

    void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * Nothing in this class changes state, so it stays 0 and refocus on motion stays enabled.
     */
    int getState() {
        return state;
    }
}
