package com.alivc.rtc;

/**
 * Single-stream task: which user's stream, from which source, with which tracks.
 */
public class AliRtcLiveTranscodingSingleParam {
    /**
     * userId starts null. Source and stream type default to camera and origin.
     */
    public String userId;
    public AliRtcEngine.AliRtcLiveTranscodingSourceType sourceType = AliRtcEngine.AliRtcLiveTranscodingSourceType.AliRtcLiveTranscodingCamera;
    public AliRtcEngine.AliRtcLiveTranscodingStreamType streamType = AliRtcEngine.AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingOrigin;
}
