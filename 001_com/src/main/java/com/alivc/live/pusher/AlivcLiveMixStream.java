package com.alivc.live.pusher;

/**
 * One user's stream in a mix (transcoding) layout: whose stream, which source and tracks, and
 * where it is drawn in the mixed picture.
 */
@Visible
public class AlivcLiveMixStream {
    private String userId;
    /**
     * Defaults are the camera source carrying audio and video, so a caller only has to set userId
     * and the rectangle.
     */
    private AlivcLiveMixSourceType mixSourceType = AlivcLiveMixSourceType.SOURCE_CAMERA;
    private AlivcLiveMixStreamType mixStreamType = AlivcLiveMixStreamType.AUDIO_VIDEO;
    /**
     * The rectangle fields and zOrder all start at 0 and are stored as given. Nothing here checks
     * their range or that width and height are positive.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private int zOrder;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public AlivcLiveMixSourceType getMixSourceType() {
        return mixSourceType;
    }

    public void setMixSourceType(AlivcLiveMixSourceType mixSourceType) {
        this.mixSourceType = mixSourceType;
    }

    public AlivcLiveMixStreamType getMixStreamType() {
        return mixStreamType;
    }

    public void setMixStreamType(AlivcLiveMixStreamType mixStreamType) {
        this.mixStreamType = mixStreamType;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setZOrder(int zOrder) {
        this.zOrder = zOrder;
    }

    /**
     * Lists every field, so a new field should be added here too to keep log lines complete.
     */
    @Override
    public String toString() {
        return "AlivcLiveMixStream{userId=" + userId + ", mixSourceType=" + mixSourceType
                + ", mixStreamType=" + mixStreamType + ", x=" + x + ", y=" + y + ", width=" + width
                + ", height=" + height + ", zOrder=" + zOrder + "}";
    }
}
