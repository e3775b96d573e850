package com.alivc.rtc;

/**
 * One entry of a mix layout. An audio entry has no position; a video entry is placed at x/y with
 * width/height, stacked by zOrder. An entry whose stream type is not set carries video: callers add
 * the user's audio as a separate entry.
 */
public class TranscodingUser {
    public String mUserId;
    public AliRtcEngine.AliRtcLiveTranscodingSourceType sourceType = AliRtcEngine.AliRtcLiveTranscodingSourceType.AliRtcLiveTranscodingCamera;
    public AliRtcEngine.AliRtcLiveTranscodingStreamType streamType = AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingVideo;
    /**
     * Position and size start at 0, so a video entry left unset covers no area.
     */
    public int x;
    public int y;
    public int width;
    public int height;
    public int zOrder;

    /**
     * This is the only accessor, but mUserId is public and can also be read or written directly.
     */
    public String getUserId() {
        return mUserId;
    }
}
